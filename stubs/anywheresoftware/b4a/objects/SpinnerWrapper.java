// Stand-in for the B4A runtime (not its code): a drop-down list of strings. ItemClick (Position,
// Value) is raised when the user picks another item, not when the code selects one.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

/**
 * A spinner of strings with fewer members than B4A's Spinner, which also has GetItem, Size,
 * RemoveAt, IndexOf, SelectedItem and Prompt.
 */
public class SpinnerWrapper extends ViewWrapper<Spinner> {
	public void Initialize(BA ba, String eventName) {
		init(ba, new Spinner(ba.context), eventName);
	}

	@Override
	public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, keepOldObject);
		if (ba.subExists(eventName + "_itemclick"))
			getObject().setOnItemSelectedListener(new Selection(ba, eventName + "_itemclick"));
	}

	private static class Selection implements AdapterView.OnItemSelectedListener {
		final BA ba;
		final String event;
		/** The position the spinner shows already (the first item once it has items). */
		int shown;

		Selection(BA ba, String event) {
			this.ba = ba;
			this.event = event;
		}

		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (position == shown)
				return;
			shown = position;
			ba.raiseEvent(parent, event, position, parent.getItemAtPosition(position));
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/** Records a position chosen by the code, so that its selection raises no ItemClick. */
	private void selectedByCode(int position) {
		if (getObject().getOnItemSelectedListener() instanceof Selection)
			((Selection) getObject().getOnItemSelectedListener()).shown = position;
	}

	private static class Adapter extends ArrayAdapter<String> {
		Integer textColor, dropdownTextColor;
		float textSize;

		Adapter(Context c) {
			super(c, android.R.layout.simple_spinner_item);
			setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return style((TextView) super.getView(position, convertView, parent), textColor);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return style((TextView) super.getDropDownView(position, convertView, parent), dropdownTextColor);
		}

		private TextView style(TextView t, Integer color) {
			if (color != null)
				t.setTextColor(color);
			if (textSize > 0)
				t.setTextSize(textSize);
			return t;
		}
	}

	private Adapter adapter() {
		Spinner s = getObject();
		if (!(s.getAdapter() instanceof Adapter))
			s.setAdapter(new Adapter(s.getContext()));
		return (Adapter) s.getAdapter();
	}

	public void Add(String item) {
		adapter().add(item);
	}

	public void AddAll(BA.IterableList items) {
		Adapter a = adapter();
		for (int i = 0; i < items.getSize(); i++)
			a.add(String.valueOf(items.Get(i)));
	}

	public void Clear() {
		adapter().clear();
		selectedByCode(0);
	}

	public int getSelectedIndex() {
		return getObject().getSelectedItemPosition();
	}

	public void setSelectedIndex(int index) {
		adapter();
		selectedByCode(index);
		getObject().setSelection(index);
	}

	public void setTextColor(int color) {
		adapter().textColor = color;
		adapter().notifyDataSetChanged();
	}

	public void setTextSize(float size) {
		adapter().textSize = size;
		adapter().notifyDataSetChanged();
	}

	public void setDropdownTextColor(int color) {
		adapter().dropdownTextColor = color;
		adapter().notifyDataSetChanged();
	}

	public void setDropdownBackgroundColor(int color) {
		getObject().setPopupBackgroundDrawable(new ColorDrawable(color));
	}
}
