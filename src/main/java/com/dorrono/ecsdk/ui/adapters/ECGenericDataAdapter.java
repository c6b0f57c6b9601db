/*
 * Backs a dropdown of ECGenericData entries, where each row shows the entry's name and an arrow
 * image if the entry has child entries. ECGenericFilter matches a prefix against a snapshot of the
 * list taken on the first filtering, and publishResults replaces the displayed list with the
 * result. Because each filter starts from that snapshot, a new query is not narrowed by the
 * previous one. Groups with children contribute their matching children instead of themselves, so
 * a filtered list can be flatter than the full one.
 */
package com.dorrono.ecsdk.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrono.ecsdk.api.model.ECGenericData;
import com.dorrono.ecsdk.ui.R;

import java.util.ArrayList;
import java.util.List;

public class ECGenericDataAdapter extends BaseAdapter {
    /**
     * This list is replaced by filter results, and getCount, getItem, getItemId and getView all
     * read it.
     */
    public List<ECGenericData> mListData;
    private Context mCtx;
    public View v;
    /**
     * Guards the copies of mOriginalValues made inside performFiltering, which Filter runs on a
     * worker thread.
     */
    private final Object mLock = new Object();
    private ECGenericFilter mFilter;
    /**
     * Snapshot of the list as it was before the first filtering; it stays null until then.
     */
    private List<ECGenericData> mOriginalValues;



    public ECGenericDataAdapter(Context context, List<ECGenericData> mListData) {
        this.mListData =  mListData;
        LayoutInflater.from(context);
        this.mCtx = context;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    public Filter getFilter()
    {
        if (mFilter == null) {
            mFilter = new ECGenericFilter();
        }
        return mFilter;
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the entry's own id field, so the id follows the data rather than the row position.
        return mListData.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // Each call overwrites the shared field v with the row it is binding.
        v = convertView;
        LayoutInflater vi = (LayoutInflater)mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (v == null) {
            // Inflated without a parent, so the recycled view is reused as-is when one is
            // supplied.
            v = vi.inflate(R.layout.multiline_spinner_dropdown_item, null);
        }

        ECGenericData listData = mListData.get(position);

        TextView textLabel = v.findViewById(android.R.id.text1);
        ImageView  imageView = v.findViewById(R.id.more_imageView);

        textLabel.setText(listData.name);

        List<ECGenericData> childs = listData.list;
        // A null child list and an empty child list both count as having no children.
        boolean hasChildren = ((childs != null) && (childs.size() != 0));
        imageView.setVisibility(hasChildren ? View.VISIBLE : View.GONE);

        return v;
    }

    public class ECGenericFilter extends Filter {
        private ECGenericFilter() {}

        @Override
        public Filter.FilterResults performFiltering(CharSequence prefix) {
            Filter.FilterResults results = new Filter.FilterResults();

            // Only the first call captures the list; later calls reuse the snapshot even after
            // mListData has been narrowed.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<ECGenericData>(mListData);
                }
            }

            int count = 0;

            // A null or empty prefix restores a copy of every original entry.
            if (prefix == null || prefix.length() == 0) {
                List<ECGenericData> list;
                synchronized (mLock) {
                    list = new ArrayList<ECGenericData>(mOriginalValues);
                }
                results.values = list;
                count = list.size();
            } else {
                // Both the prefix and the names are lowercased, so matching ignores case.
                String prefixString = prefix.toString().toLowerCase();

                List<ECGenericData> values;
                synchronized (mLock) {
                    values = new ArrayList<ECGenericData>(mOriginalValues);
                }

                final int valueCount = values.size();
                final ArrayList<ECGenericData> newValues = new ArrayList<ECGenericData>();

                // A name matches if it or any space-separated word in it starts with the prefix.
                // For example, "ba" matches "Banana split" and "Big bag", but not "Abacus".
                outer: for (int i = 0; i < valueCount; i++) {
                    final ECGenericData value = values.get(i);
                    final String valueText = value.name.toLowerCase();

                    // Groups are searched by their children, other entries by their own name
                    List<ECGenericData> childs = value.list;
                    boolean searchingGroups = ((childs != null) && (!childs.isEmpty()));
                    if (searchingGroups) {
                        inner:
                        for (ECGenericData item : value.list) {
                            final String itemText = item.name.toLowerCase();
                            if (itemText.startsWith(prefixString)) {
                                newValues.add(item);
                            } else {
                                final String[] words = itemText.split(" ");
                                final int wordCount = words.length;
                                for (int k = 0; k < wordCount; k++) {
                                    if (words[k].startsWith(prefixString)) {
                                        newValues.add(item);
                                        // Jumps to the next child, so a child with several
                                        // matching words is added only once.
                                        continue inner;
                                    }
                                }
                            }
                        }
                    } else {
                        if (valueText.startsWith(prefixString)) {
                            newValues.add(value);
                        } else {
                            final String[] words = valueText.split(" ");
                            final int wordCount = words.length;
                            for (int k = 0; k < wordCount; k++) {
                                if (words[k].startsWith(prefixString)) {
                                    newValues.add(value);
                                    // Jumps to the next entry, so an entry with several matching
                                    // words is added once.
                                    continue outer;
                                }
                            }
                        }
                    }
                }

                results.values = newValues;
                count = newValues.size();
            }

            results.count = count;
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Takes the result list as the new data; a zero count invalidates the view instead of
            // just notifying it of a change.
            mListData = (List<ECGenericData>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
