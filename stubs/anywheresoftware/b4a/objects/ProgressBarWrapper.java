// Stand-in for the B4A runtime (not its code): a progress bar.
package anywheresoftware.b4a.objects;

import android.widget.ProgressBar;

public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
	public void setProgress(int progress) {
		getObject().setProgress(progress);
	}

	public void setIndeterminate(boolean indeterminate) {
		getObject().setIndeterminate(indeterminate);
	}
}
