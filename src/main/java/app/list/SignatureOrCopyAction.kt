/*
 * Performs one of two menu actions chosen by kind: 0 opens the signature capture screen for an
 * issue, and any other value copies a formatted emergency event to the clipboard and shows a
 * toast. The payload's type must match the kind, since each branch casts it and a mismatch throws
 * ClassCastException.
 */
package app.list

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.gateway.DateUtils
import app.context.NavAction
import app.issues.Issue
import app.issues.name
import app.issues.value
import app.taskmanager2.TaskManagerFeature
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.flex.features.signature.CaptureSignature
import com.norvivex.flex.features.signature.SignatureListener
import com.norvivex.flex.novatek.R
import emergency3.EmergencyTextFormatter

class SignatureOrCopyAction(
    private val payload: Any,
    private val kind: Int,
) : NavAction
{
    override fun perform(context: Context)
    {
        when (kind)
        {
            0 ->
            {
                val issue = payload as Issue

                val intent = Intent(context, CaptureSignature::class.java)

                // The issue must also implement SignatureListener; its old signature is cleared
                // before capture starts.
                val signatureListener = issue as SignatureListener
                signatureListener.clearSignature()

                intent.putExtra("signature.extra.attacher_feature", TaskManagerFeature::class.java)

                // True when childrenId is null or empty (null != false, true != false), false for
                // a non-empty list.
                intent.putExtra(
                    "signature.extra.enable_resolve",
                    issue.childrenId?.isEmpty() != false
                )

                intent.putExtra("signature.extra.attach_id", signatureListener.id)

                // The in-progress start date comes from the custom field of that name; it is added
                // only when the field exists and DateUtils.parse returns a value.
                val value = issue
                    .customFields
                    .find { it.name == "grut_in_progress_from" }
                    ?.value
                    ?.let { DateUtils.parse(it) }

                if (value != null)
                {
                    intent.putExtra("signature.extra.in_progress_from", value)
                }

                // Lets the activity start even when context is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                context.startActivity(intent)
            }
            else ->
            {
                val data = payload as EmergencyEventData

                val clipboardManager = context.getSystemService(
                    Context.CLIPBOARD_SERVICE
                ) as ClipboardManager

                clipboardManager.setPrimaryClip(
                    ClipData.newPlainText(
                        "",
                        EmergencyTextFormatter.format(data, context.resources, true)
                    )
                )

                Toast.makeText(context, R.string.action_copy_message, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
