/*
 * A themed dialog that shows the compliance progress indicator layout as soon as it is
 * constructed.
 */
package ui.progress

import android.app.Activity
import com.ixtenix.hank2.R
import androidx.appcompat.app.AppCompatDialog

class ProgressDialog(val activity: Activity): AppCompatDialog(activity, R.style.Fls_CM_Theme){
    init {
        setContentView(R.layout.fls_compliance_progress_indicator)
    }
}
