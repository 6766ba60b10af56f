// Stand-in for the B4A runtime (not its code): modal dialogs. A dialog is shown and the main looper's
// messages are dispatched until one of its buttons is pressed, so the call returns only then.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
	public static boolean isDismissing;
	private static AlertDialog current;

	/** Shows the dialog and returns the DialogInterface button that closed it (CANCEL when dismissed). */
	public static int showModal(AlertDialog.Builder builder, String positive, String cancel, String negative) {
		final int[] result = { DialogInterface.BUTTON_NEUTRAL };
		final boolean[] done = { false };
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				result[0] = which;
				done[0] = true;
			}
		};
		if (positive.length() > 0)
			builder.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			builder.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			builder.setNegativeButton(negative, click);
		AlertDialog dialog = builder.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				done[0] = true;
			}
		});
		AlertDialog previous = current;
		current = dialog;
		dialog.show();
		try {
			while (!done[0])
				dispatch(next());
		} finally {
			current = previous;
		}
		return result[0];
	}

	/** Dismisses the open modal dialog, as when its activity pauses. */
	public static void dismiss(boolean all) {
		if (current != null && current.isShowing()) {
			isDismissing = true;
			current.dismiss();
		}
	}

	/** Dispatches the main looper's messages that are due now. */
	public static void runDueMessages() {
		MessageQueue queue = Looper.myQueue();
		while (!queue.isIdle())
			dispatch(next());
	}

	private static Message next() {
		try {
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			return (Message) next.invoke(Looper.myQueue());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static void dispatch(Message m) {
		if (m == null)
			throw new IllegalStateException("The main looper has quit.");
		m.getTarget().dispatchMessage(m);
	}
}
