package guide;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import com.cylalor.permissionguide.widget.dialog.BasePermissionDialog;

import analytics.Analytics;
import app.lp.common.guide.PermissionGuideActivity;
import app.permission2.PowerSettingsHelper;
import ui.request.IntentRequest;

/**
 * Binds the rows of the background-permission dialog to the vendor settings screens they open:
 * a row without a request is hidden; a tap logs the event and opens the request's screen, or
 * the step guide of a request that has a guide layout.
 */
public class GuideDialogHelper {
    public final Context context;
    public final BasePermissionDialog dialog;
    public IntentRequest autoStartRequest;
    public IntentRequest protectRequest;
    public final boolean forceLock;

    public GuideDialogHelper(Context context, BasePermissionDialog dialog, IntentRequest autoStartRequest,
                             IntentRequest protectRequest, boolean forceLock) {
        this.context = context;
        this.dialog = dialog;
        this.autoStartRequest = autoStartRequest;
        this.protectRequest = protectRequest;
        this.forceLock = forceLock;
    }

    public void bindRow(final Context context, BasePermissionDialog dialog, TableRow row, ImageView icon,
                        ImageView status, int iconRes, final IntentRequest request, final String eventName) {
        // A dialog layout may lack this row, and then there is nothing to bind.
        if (row == null) {
            return;
        }
        // A row with no screen to open is hidden, not disabled.
        if (request == null || request.intent == null) {
            row.setVisibility(View.GONE);
            return;
        }
        row.setVisibility(View.VISIBLE);
        if (icon != null) {
            icon.setImageResource(iconRes);
        }
        if (status != null) {
            // INVISIBLE keeps the check mark's space, so the rows stay aligned whether or not they
            // are done.
            status.setVisibility(request.finished ? View.VISIBLE : View.INVISIBLE);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent(context, eventName, request.label);
                try {
                    // This is a copy, so the flag added below never changes the request's own
                    // intent.
                    Intent intent = new Intent(request.intent);
                    // A request with a guide layout first shows its steps; their setup button
                    // opens the screen.
                    if (request.position != -1) {
                        PowerSettingsHelper.getInstance().defaultGuide = request;
                        intent = new Intent(context, PermissionGuideActivity.class);
                    }
                    // NEW_TASK is needed because context may not be an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // The request is marked finished only when starting the activity did not
                    // throw.
                    request.finished = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
