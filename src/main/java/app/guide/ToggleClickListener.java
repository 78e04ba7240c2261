package app.guide;

import android.view.View;

import app.util3.ArgChecks;

public final class ToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final DoActionFragment owner;


        public ToggleClickListener(DoActionFragment owner, int kind) {
            this.kind=kind;
            this.owner = owner;
        }
        @Override
        public void onClick(View x) {
            switch (kind) {
                case 0: {
                    DoActionFragment f = owner;
                    ArgChecks.checkParameterNotNull(f, com.google.gson.internal.g_2.c("", ""));

                    f.postSkipEvent();
                }
                return;
                default:
                    this.owner.onQuestionClick(x);
            }
        }

    }
