/*
 * Holds three Object fields whose meaning depends on kind. With kind 0, as built by getInstance,
 * the fields start null and the typeface getters fill them lazily with system fonts. With kind 1
 * they hold providers, and get combines their values into an ItemModel. With kind 2 they hold
 * Settings objects and a list that clone copies item by item.
 */
package widget;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

import o8.ItemModel;
import t9.Settings;
import yj.Provider2;

public class TypefaceHolder implements  Provider2 {

    public Object regularTypeface;
    public Object mediumTypeface;
    public Object listeners;
    public final int kind;
    /**
     * Shared kind 0 instance, created on the first getInstance call while holding the class lock.
     */
    public static TypefaceHolder instance;

    public TypefaceHolder(Settings settings) {
        this.kind = 2;

        this.regularTypeface =  settings;
        // Kind 2 keeps the given Settings and a separate clone of it.
        this.mediumTypeface = settings.clone();
        this.listeners = new ArrayList<>();
    }

    public static synchronized TypefaceHolder getInstance() {
        if (instance == null) {
            instance = new TypefaceHolder(0);
        }
        return instance;
    }

    public TypefaceHolder(int kind) {
        this.kind = kind;
        // Any kind other than 2 leaves all three fields null.
        if (kind != 2) {
            return;
        }
        this.regularTypeface =  new Settings("", 0l, null);
        this.mediumTypeface = new Settings("", 0l, null);
        this.listeners = new ArrayList<>();
    }

    public Typeface getMediumTypeface() {
        if (this.mediumTypeface == null) {
            try {
                // Style 0 is Typeface.NORMAL. If creation throws, the default typeface is stored
                // instead, so the field is no longer null and creation is not attempted again.
                this.mediumTypeface = Typeface.create("sans-serif-medium",0);
            } catch (Exception e) {
                e.printStackTrace();
                this.mediumTypeface = Typeface.DEFAULT;
            }
        }
        return (Typeface) this.mediumTypeface;
    }

    public Typeface getRegularTypeface() {
        if (this.regularTypeface == null) {
            this.regularTypeface = Typeface.SANS_SERIF;
        }
        return (Typeface) this.regularTypeface;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        switch (this.kind) {
            case 2:
                // The copy's second Settings is a clone of the first clone, and each listener
                // entry is cloned into the copy's new list.
                TypefaceHolder copy = new TypefaceHolder(((Settings) regularTypeface).clone());
                for (Settings setting : (List<Settings>) listeners) {
                    ((List) copy.listeners).add(setting.clone());
                }
                return copy;
            default:
                return super.clone();
        }
    }

    public TypefaceHolder(Provider2 regularProvider, Provider2 mediumProvider, Provider2 listProvider) {
        this.kind = 1;
        this.regularTypeface = regularProvider;
        this.mediumTypeface = mediumProvider;
        this.listeners = listProvider;
    }

    @Override
    public Object get() {
        // Each provider must yield the type cast here; a null from the third provider throws when
        // it is unboxed.
        Context context = (Context) ((Provider2) regularTypeface).get();
        String str = (String) ((Provider2) mediumTypeface).get();
        int iValue = (Integer) ((Provider2) listeners).get();
        return new ItemModel(context, str , iValue);
    }
}
