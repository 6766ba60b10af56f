// Stand-in for the B4A runtime (not its code): a list of one- or two-line items, optionally with a
// bitmap. ItemClick (Position, Value) gives the item's return value.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ListViewWrapper extends ViewWrapper<ListView> {
	@Override
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, keepOldObject);
		// Only ItemClick is hooked up in this stub; unlike the B4A ListView, which also raises
		// ItemLongClick (Position, Value), a long press raises no event here.
		if (ba.subExists(eventName + "_itemclick"))
			getObject().setOnItemClickListener((parent, view, position, id) -> ba.raiseEvent(parent, eventName + "_itemclick", position, parent.getItemAtPosition(position)));
	}

	private static class Item {
		final CharSequence text1, text2;
		final Bitmap bitmap;
		final Object value;

		Item(CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
			this.text1 = text1;
			this.text2 = text2;
			this.bitmap = bitmap;
			this.value = value;
		}
	}

	/** The items; getItem gives an item's return value. */
	private static class Adapter extends BaseAdapter {
		final ArrayList<Item> items = new ArrayList<Item>();

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position).value;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Item it = items.get(position);
			Context c = parent.getContext();
			LinearLayout texts = new LinearLayout(c);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.addView(text(c, it.text1, 18));
			if (it.text2 != null)
				texts.addView(text(c, it.text2, 14));
			if (it.bitmap == null)
				return texts;
			LinearLayout row = new LinearLayout(c);
			ImageView image = new ImageView(c);
			image.setImageBitmap(it.bitmap);
			int size = (int) (60 * c.getResources().getDisplayMetrics().density);
			row.addView(image, new LinearLayout.LayoutParams(size, size));
			row.addView(texts);
			return row;
		}

		private static TextView text(Context c, CharSequence s, float size) {
			TextView t = new TextView(c);
			t.setText(s);
			t.setTextSize(size);
			return t;
		}
	}

	private void add(CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
		ListView lv = getObject();
		if (!(lv.getAdapter() instanceof Adapter))
			lv.setAdapter(new Adapter());
		Adapter a = (Adapter) lv.getAdapter();
		a.items.add(new Item(text1, text2, bitmap, value));
		a.notifyDataSetChanged();
	}

	public void Clear() {
		getObject().setAdapter(new Adapter());
	}

	public void AddSingleLine(CharSequence text) {
		add(text, null, null, text);
	}

	public void AddSingleLine2(CharSequence text, Object returnValue) {
		add(text, null, null, returnValue);
	}

	public void AddTwoLines2(CharSequence text1, CharSequence text2, Object returnValue) {
		add(text1, text2, null, returnValue);
	}

	public void AddTwoLinesAndBitmap(CharSequence text1, CharSequence text2, Bitmap bitmap) {
		add(text1, text2, bitmap, text1);
	}
}
