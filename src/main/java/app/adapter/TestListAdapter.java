/*
 * Feeds a list view with test rows, each showing a name, a description, a ring progress indicator
 * and either a lock icon or a progress label. getView reuses recycled row views through a
 * ViewHolder kept in the view's tag, then binds the item at that position. Progress does not come
 * from the item but from Tests.testRecords at the same position, so that list must line up with
 * items index for index and be at least as long.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galronor.drivingtheorytest.R;
import com.galronor.drivingtheorytest.Tests;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import java.util.ArrayList;

public class TestListAdapter extends ArrayAdapter {

    public final LayoutInflater inflater;
    public final ArrayList<TestItem> items;
    /**
     * Holds the views of the row bound most recently; getView overwrites it on every call, so it
     * only describes the row being bound during that call.
     */
    public ViewHolder holder;

    public static class ViewHolder {
        public ColorfulRingProgressView progressView;
        public TextView nameLabel;
        public TextView descriptionLabel;
        public TextView progressLabel;
        public ImageView lockIcon;
    }


    public TestListAdapter(Context context, ArrayList<TestItem> items) {

        super(context, 0, items);
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // TestItem does not override hashCode, so the id is the object's identity hash and is not
        // guaranteed to be unique across items.
        return items.get(i).hashCode();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A null view means no recycled row is available, so the layout is inflated and its child
        // views are looked up once and cached in the tag for later reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.list_view_item, null);
            holder = new ViewHolder();
            holder.progressView = view.findViewById(R.id.crpv);
            holder.nameLabel = view.findViewById(R.id.person_name_label);
            holder.descriptionLabel = view.findViewById(R.id.person_address_label);
            holder.progressLabel = view.findViewById(R.id.current_progress);
            holder.lockIcon = view.findViewById(R.id.img_lock);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        int progress = Tests.testRecords.get(position).count;

        TestItem item = items.get(position);

        if (item != null) {

            // A lockState of 0 shows the progress label; any other value hides it and shows the
            // lock icon instead. Both branches set both views because a recycled row may carry the
            // other state.
            if(item.lockState == 0){
                holder.lockIcon.setVisibility(View.GONE);
                holder.progressLabel.setVisibility(View.VISIBLE);
            } else {
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.progressLabel.setVisibility(View.GONE);
            }

            // A nonzero progress is shown as a percentage, e.g. 40 gives "40%" and a ring at 40.
            if(progress !=0){
                holder.progressLabel.setText(Integer.toString(progress) + "%");
                holder.progressView.setPercent(progress);
            } else {
                // With zero progress the label shows the one-based test number, so number 0 shows
                // "1". The ring is reset to 0 because a recycled row may still hold an earlier
                // percentage.
                holder.progressLabel.setText(Integer.toString(item.number+1));
                holder.progressView.setPercent(0);
            }

            holder.nameLabel.setText(item.name);
            holder.descriptionLabel.setText(item.description);
        }
        return view;
    }
}
