package app.workout;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import tasks.SuccessListener;
import tasks.Task2;

import com.google.ads.consent.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.internal.g_2;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

import org.json.JSONObject;

import crypto.AesGcmKeyBuilder;
import crypto.AesGcmKeyProto;
import crypto.AesGcmParameters;
import crypto.AesGcmSerialization;
import crypto.AesGcmVariant;
import crypto.Bytes;
import crypto.ExtensionRegistry;
import crypto.Key;
import crypto.KeyParsingFunction;
import crypto.KeySerialization;
import crypto.OutputPrefixType;
import crypto.ProtoKeySerialization;
import crypto.ProtoParseException;

import workout.WorkoutTag;

import suppliers.FeatureFlags;
import suppliers.MemoizingSupplier;
import suppliers.NonSerializableMemoizingSupplier;
import suppliers.Supplier;

import app.coroutines.CrashReporter;

import consent.ConsentManager;
import consent.ConsentPrefs;

import config.ConfigConstants;
import config.ConfigSource;
import config.ConfigValueType;

public class EventLogger implements KeyParsingFunction, SuccessListener, ConfigSource {
    public static final EventLogger primaryInstance = new EventLogger();
    public static final EventLogger secondaryInstance = new EventLogger();

    public static int optInStatus = -1;

    public static void logEvent(Context context, String event, String[] params, Object[] values) {
        if (context == null) {
            return;
        }

        if (ConsentPrefs.getConsentStatus(context) == ConsentStatus.NON_PERSONALIZED) {
            return;
        }

        if (optInStatus == -1) {
            String key = g_2.c("", "");
            int optIn;
            // Reads the opt-in flag from the stored JSON first, then from the consent data; defaults to 1
            lookup: {
                if (ConsentPrefs.isPersonalized(context)) {
                    try {
                        String prefKey = TextUtils.isEmpty(null) ? g_2.c("", "") : null;
                        String json = ConsentManager.getInstance(null).getString(prefKey, "");
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject obj = new JSONObject(json);
                            if (obj.has(key)) {
                                optIn = obj.optInt(key, 1);
                                break lookup;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String consentId = ConsentPrefs.getConsentId(context);
                optIn = 1;
                if (!consentId.equals("")) {
                    try {
                        JSONObject obj = new JSONObject(consentId);
                        if (obj.has(key)) {
                            optIn = obj.optInt(key, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            optInStatus = optIn;
        }

        if (optInStatus != 1) {
            return;
        }

        try {
            Bundle bundle = new Bundle();
            if (params != null && values != null) {
                for (int i = 0; i < params.length; i++) {
                    if (values[i] instanceof String) {
                        bundle.putString(params[i], (String) values[i]);
                    } else if (values[i] instanceof Long) {
                        bundle.putLong(params[i], (Long) values[i]);
                    }
                }
            }
            FirebaseAnalytics.getInstance(context).a.b(null, event, bundle, false, true, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void logEventPair(Context context, String value1, String value2) {
        String eventName = g_2.c("", "");
        String key1 = g_2.c("", "");
        String key2 = g_2.c("", "");
        logEvent(context, eventName, new String[]{key1, key2}, new String[]{value1, value2});
    }

    public static Supplier ensureWrapped(Supplier obj) {
        if (obj instanceof NonSerializableMemoizingSupplier || obj instanceof MemoizingSupplier) {
            return obj;
        }
        if (obj instanceof Serializable) {
            return new MemoizingSupplier(obj);
        }
        return new NonSerializableMemoizingSupplier(obj);
    }

    public static final int[] appBarAttrs = {
            android.R.attr.background,
            android.R.attr.touchscreenBlocksFocus,
            android.R.attr.keyboardNavigationCluster,
            com.cylalor.workouthelper.vo.R.attr.elevation,
            coach.leap.fitness.home.workout.training.R.attr.expanded,
            coach.leap.fitness.home.workout.training.R.attr.liftOnScroll,
            coach.leap.fitness.home.workout.training.R.attr.liftOnScrollTargetViewId,
            coach.leap.fitness.home.workout.training.R.attr.statusBarForeground
    };

    public static final int[] appBarLayoutParamsAttrs = {
            coach.leap.fitness.home.workout.training.R.attr.layout_scrollFlags,
            coach.leap.fitness.home.workout.training.R.attr.layout_scrollInterpolator
    };

    public static final int[] badgeAttrs = {
            coach.leap.fitness.home.workout.training.R.attr.backgroundColor,
            coach.leap.fitness.home.workout.training.R.attr.badgeGravity,
            coach.leap.fitness.home.workout.training.R.attr.badgeTextColor,
            coach.leap.fitness.home.workout.training.R.attr.horizontalOffset,
            coach.leap.fitness.home.workout.training.R.attr.maxCharacterCount,
            coach.leap.fitness.home.workout.training.R.attr.number,
            coach.leap.fitness.home.workout.training.R.attr.verticalOffset
    };

    public static final int[] bottomSheetAttrs = {
            android.R.attr.elevation,
            com.cylalor.workouthelper.vo.R.attr.backgroundTint,
            coach.leap.fitness.home.workout.training.R.attr.behavior_draggable,
            coach.leap.fitness.home.workout.training.R.attr.behavior_expandedOffset,
            coach.leap.fitness.home.workout.training.R.attr.behavior_fitToContents,
            coach.leap.fitness.home.workout.training.R.attr.behavior_halfExpandedRatio,
            coach.leap.fitness.home.workout.training.R.attr.behavior_hideable,
            coach.leap.fitness.home.workout.training.R.attr.behavior_peekHeight,
            coach.leap.fitness.home.workout.training.R.attr.behavior_saveFlags,
            coach.leap.fitness.home.workout.training.R.attr.behavior_skipCollapsed,
            coach.leap.fitness.home.workout.training.R.attr.gestureInsetBottomIgnored,
            coach.leap.fitness.home.workout.training.R.attr.shapeAppearance,
            coach.leap.fitness.home.workout.training.R.attr.shapeAppearanceOverlay
    };

    public static final int[] unusedAttrsR = {};

    public static final int[] chipGroupAttrs = {
            coach.leap.fitness.home.workout.training.R.attr.checkedChip,
            coach.leap.fitness.home.workout.training.R.attr.chipSpacing,
            coach.leap.fitness.home.workout.training.R.attr.chipSpacingHorizontal,
            coach.leap.fitness.home.workout.training.R.attr.chipSpacingVertical,
            coach.leap.fitness.home.workout.training.R.attr.selectionRequired,
            coach.leap.fitness.home.workout.training.R.attr.singleLine,
            coach.leap.fitness.home.workout.training.R.attr.singleSelection
    };

    public static final int[] clockFaceAttrs = {
            coach.leap.fitness.home.workout.training.R.attr.clockFaceBackgroundColor,
            coach.leap.fitness.home.workout.training.R.attr.clockNumberTextColor
    };

    public static final int[] clockHandAttrs = {
            coach.leap.fitness.home.workout.training.R.attr.clockHandColor,
            coach.leap.fitness.home.workout.training.R.attr.materialCircleRadius,
            coach.leap.fitness.home.workout.training.R.attr.selectorSize
    };

    public static final int[] unusedAttrsV = {};

    public static final int[] collapsingToolbarParamsAttrs = {
            coach.leap.fitness.home.workout.training.R.attr.layout_collapseMode,
            coach.leap.fitness.home.workout.training.R.attr.layout_collapseParallaxMultiplier
    };

    public static final int[] extendedFabAttrs = {
            coach.leap.fitness.home.workout.training.R.attr.behavior_autoHide,
            coach.leap.fitness.home.workout.training.R.attr.behavior_autoShrink
    };

    public static final int[] unusedAttrsY = {};

    public static final int[] fabBehaviorAttrs = {
            coach.leap.fitness.home.workout.training.R.attr.behavior_autoHide
    };

    public static final int[] flowLayoutAttrs = {
            android.R.attr.gravity,
            coach.leap.fitness.home.workout.training.R.attr.flChildSpacing,
            coach.leap.fitness.home.workout.training.R.attr.flChildSpacingForLastRow,
            coach.leap.fitness.home.workout.training.R.attr.flFlow,
            coach.leap.fitness.home.workout.training.R.attr.flMaxRows,
            coach.leap.fitness.home.workout.training.R.attr.flMinChildSpacing,
            coach.leap.fitness.home.workout.training.R.attr.flRowSpacing,
            coach.leap.fitness.home.workout.training.R.attr.flRowVerticalGravity,
            coach.leap.fitness.home.workout.training.R.attr.flRtl,
            coach.leap.fitness.home.workout.training.R.attr.itemSpacing,
            coach.leap.fitness.home.workout.training.R.attr.lineSpacing
    };

    public static final int[] foregroundAttrs = {
            android.R.attr.foreground,
            android.R.attr.foregroundGravity,
            coach.leap.fitness.home.workout.training.R.attr.foregroundInsidePadding
    };

    public static final int[] inputTypeAttrs = {
            android.R.attr.inputType
    };

    public static final int[] unusedAttrsD = {};

    public static final int[] toggleGroupAttrs = {
            coach.leap.fitness.home.workout.training.R.attr.checkedButton,
            coach.leap.fitness.home.workout.training.R.attr.selectionRequired,
            coach.leap.fitness.home.workout.training.R.attr.singleSelection
    };

    public static final int[] calendarAttrs = {
            android.R.attr.windowFullscreen,
            coach.leap.fitness.home.workout.training.R.attr.dayInvalidStyle,
            coach.leap.fitness.home.workout.training.R.attr.daySelectedStyle,
            coach.leap.fitness.home.workout.training.R.attr.dayStyle,
            coach.leap.fitness.home.workout.training.R.attr.dayTodayStyle,
            coach.leap.fitness.home.workout.training.R.attr.nestedScrollable,
            coach.leap.fitness.home.workout.training.R.attr.rangeFillColor,
            coach.leap.fitness.home.workout.training.R.attr.yearSelectedStyle,
            coach.leap.fitness.home.workout.training.R.attr.yearStyle,
            coach.leap.fitness.home.workout.training.R.attr.yearTodayStyle
    };

    public static final int[] navigationMenuItemAttrs = {
            android.R.attr.insetLeft,
            android.R.attr.insetRight,
            android.R.attr.insetTop,
            android.R.attr.insetBottom,
            coach.leap.fitness.home.workout.training.R.attr.itemFillColor,
            coach.leap.fitness.home.workout.training.R.attr.itemShapeAppearance,
            coach.leap.fitness.home.workout.training.R.attr.itemShapeAppearanceOverlay,
            coach.leap.fitness.home.workout.training.R.attr.itemStrokeColor,
            coach.leap.fitness.home.workout.training.R.attr.itemStrokeWidth,
            coach.leap.fitness.home.workout.training.R.attr.itemTextColor
    };

    public static final int[] materialCheckBoxAttrs = {
            com.cylalor.workouthelper.vo.R.attr.buttonTint,
            coach.leap.fitness.home.workout.training.R.attr.useMaterialThemeColors
    };

    public static final int[] materialRadioButtonAttrs = {
            com.cylalor.workouthelper.vo.R.attr.buttonTint,
            coach.leap.fitness.home.workout.training.R.attr.useMaterialThemeColors
    };

    public static final int[] shapeableImageAttrs = {
            coach.leap.fitness.home.workout.training.R.attr.shapeAppearance,
            coach.leap.fitness.home.workout.training.R.attr.shapeAppearanceOverlay
    };

    public static final int[] lineHeightAttrs = {
            android.R.attr.letterSpacing,
            android.R.attr.lineHeight,
            com.cylalor.workouthelper.vo.R.attr.lineHeight
    };

    public static final int[] textAppearanceAttrs = {
            android.R.attr.textAppearance,
            android.R.attr.lineHeight,
            com.cylalor.workouthelper.vo.R.attr.lineHeight
    };

    public static final int[] navigationIconAttrs = {
            coach.leap.fitness.home.workout.training.R.attr.navigationIconTint
    };

    public static final int[] circleRadiusAttrs = {
            coach.leap.fitness.home.workout.training.R.attr.materialCircleRadius
    };

    public static final int[] overlapTopAttrs = {
            coach.leap.fitness.home.workout.training.R.attr.behavior_overlapTop
    };

    public static final int[] shapeCornerAttrs = {
            coach.leap.fitness.home.workout.training.R.attr.cornerFamily,
            coach.leap.fitness.home.workout.training.R.attr.cornerFamilyBottomLeft,
            coach.leap.fitness.home.workout.training.R.attr.cornerFamilyBottomRight,
            coach.leap.fitness.home.workout.training.R.attr.cornerFamilyTopLeft,
            coach.leap.fitness.home.workout.training.R.attr.cornerFamilyTopRight,
            coach.leap.fitness.home.workout.training.R.attr.cornerSize,
            coach.leap.fitness.home.workout.training.R.attr.cornerSizeBottomLeft,
            coach.leap.fitness.home.workout.training.R.attr.cornerSizeBottomRight,
            coach.leap.fitness.home.workout.training.R.attr.cornerSizeTopLeft,
            coach.leap.fitness.home.workout.training.R.attr.cornerSizeTopRight
    };

    public static final int[] snackbarAttrs = {
            android.R.attr.maxWidth,
            coach.leap.fitness.home.workout.training.R.attr.actionTextColorAlpha,
            coach.leap.fitness.home.workout.training.R.attr.animationMode,
            coach.leap.fitness.home.workout.training.R.attr.backgroundOverlayColorAlpha,
            com.cylalor.workouthelper.vo.R.attr.backgroundTint,
            com.cylalor.workouthelper.vo.R.attr.backgroundTintMode,
            com.cylalor.workouthelper.vo.R.attr.elevation,
            coach.leap.fitness.home.workout.training.R.attr.maxActionInlineWidth
    };

    public static final int[] emptyAttrs = {};

    public static final int[] unusedAttrsS = {};

    public static final int[] textInputLayoutAttrs = {
            coach.leap.fitness.home.workout.training.R.attr.textInputLayoutFocusedRectEnabled
    };

    public static final int[] unusedAttrsU = {};

    public static final int[] materialTextAttrs = {
            android.R.attr.textAppearance,
            coach.leap.fitness.home.workout.training.R.attr.enforceMaterialTheme,
            coach.leap.fitness.home.workout.training.R.attr.enforceTextAppearance
    };

    @Override
    public Object handleSettingsResult(Task2 task) {
        if (!task.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
        }
        return null;
    }

    @Override
    public Object getSettingsValue() {
        ConfigValueType type = ConfigConstants.DEFAULT_TYPE;
        return FeatureFlags.SUPPLIER.get().getValue();
    }

    @Override
    public Key parseKey(KeySerialization key, CrashReporter definition) throws GeneralSecurityException {
        Bytes typeUrlBytes = AesGcmSerialization.TYPE_URL_BYTES;
        if (!((ProtoKeySerialization) key).typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
        }
        try {
            // parseFrom throws this exception without declaring it
            if (false) {
                throw (ProtoParseException) null;
            }
            AesGcmKeyProto protoKey = AesGcmKeyProto.parseFrom(((ProtoKeySerialization) key).value, ExtensionRegistry.EMPTY);
            if (protoKey.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            int keySize = protoKey.getKeyValue().size();
            if (keySize != 16 && keySize != 24 && keySize != 32) {
                String message = String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                        Integer.valueOf(keySize));
                throw new InvalidAlgorithmParameterException(message);
            }
            Integer keySizeBytes = keySize;
            Integer ivSizeBytes = 12;
            Integer tagSizeBytes = 16;
            OutputPrefixType prefixType = ((ProtoKeySerialization) key).outputPrefixType;
            int ordinal = prefixType.ordinal();
            AesGcmVariant variant;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        variant = AesGcmVariant.NO_PREFIX;
                    } else {
                        if (ordinal != 4) {
                            String message = "Unable to parse OutputPrefixType: " + prefixType.getNumber();
                            throw new GeneralSecurityException(message);
                        }
                        variant = AesGcmVariant.CRUNCHY;
                    }
                } else {
                    variant = AesGcmVariant.CRUNCHY;
                }
            } else {
                variant = AesGcmVariant.TINK;
            }
            if (keySizeBytes == null) {
                throw new GeneralSecurityException("Key size is not set");
            }
            if (ivSizeBytes == null) {
                throw new GeneralSecurityException("IV size is not set");
            }
            if (tagSizeBytes == null) {
                throw new GeneralSecurityException("Tag size is not set");
            }
            int keySizeValue = keySizeBytes;
            ivSizeBytes.intValue();
            tagSizeBytes.intValue();
            AesGcmParameters parameters = new AesGcmParameters(keySizeValue, variant);
            AesGcmKeyBuilder builder = new AesGcmKeyBuilder();
            builder.parameters = parameters;
            builder.keyBytes = WorkoutTag.copyFrom(protoKey.getKeyValue().toByteArray());
            builder.idRequirement = ((ProtoKeySerialization) key).idRequirement;
            return builder.build();
        } catch (ProtoParseException e) {
            throw new GeneralSecurityException("Parsing AesGcmKey failed");
        }
    }

    // Shifts 0..4 to 1..5; any other value maps to 0
    public static int mapOrdinal(int ordinal) {
        if (ordinal == 0) {
            return 1;
        } else if (ordinal == 1) {
            return 2;
        } else if (ordinal == 2) {
            return 3;
        } else if (ordinal == 3) {
            return 4;
        } else if (ordinal != 4) {
            return 0;
        } else {
            return 5;
        }
    }
}
