/* Stand-in for StickyHeaders (org.zakariya.stickyheaders, not served): a RecyclerView adapter laid out as sections,
   each an optional header, its items and an optional footer, with the members this app calls. */
package org.zakariya.stickyheaders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Subclasses describe the sections (getNumberOfSections, getNumberOfItemsInSection, doesSectionHaveHeader/Footer)
 * and create/bind the three kinds of holders. Adapter positions run through the sections in order.
 */
public class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private int section;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /** The section this holder was last bound in. */
        public int getSection() {
            return section;
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    // first adapter position of each section, rebuilt by getItemCount()
    private int[] sectionStarts = new int[0];
    private int totalCount;

    public int getNumberOfSections() {
        return 0;
    }

    public int getNumberOfItemsInSection(int sectionIndex) {
        return 0;
    }

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        throw new UnsupportedOperationException("onCreateItemViewHolder is not overridden");
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        throw new UnsupportedOperationException("onCreateHeaderViewHolder is not overridden");
    }

    public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerUserType) {
        throw new UnsupportedOperationException("onCreateFooterViewHolder is not overridden");
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
    }

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
    }

    public void onBindFooterViewHolder(FooterViewHolder viewHolder, int sectionIndex, int footerUserType) {
    }

    /** Call after the sections changed. */
    public void notifyAllSectionsDataSetChanged() {
        buildSections();
        notifyDataSetChanged();
    }

    private void buildSections() {
        int sections = getNumberOfSections();
        sectionStarts = new int[sections];
        int position = 0;
        for (int s = 0; s < sections; s++) {
            sectionStarts[s] = position;
            position += sectionSize(s);
        }
        totalCount = position;
    }

    private int sectionSize(int section) {
        return getNumberOfItemsInSection(section) + (doesSectionHaveHeader(section) ? 1 : 0)
                + (doesSectionHaveFooter(section) ? 1 : 0);
    }

    /** The adapter position of the section's header (its first row if it has none). */
    public int getAdapterPositionForSectionHeader(int sectionIndex) {
        buildSections();
        return sectionIndex >= 0 && sectionIndex < sectionStarts.length ? sectionStarts[sectionIndex] : RecyclerView.NO_POSITION;
    }

    /** The index within its section of the item at an adapter position. */
    public int getPositionOfItemInSection(int sectionIndex, int adapterPosition) {
        return adapterPosition - sectionStarts[sectionIndex] - (doesSectionHaveHeader(sectionIndex) ? 1 : 0);
    }

    private int getSectionForAdapterPosition(int adapterPosition) {
        for (int s = sectionStarts.length - 1; s >= 0; s--) {
            if (sectionStarts[s] <= adapterPosition) return s;
        }
        return RecyclerView.NO_POSITION;
    }

    /** TYPE_HEADER, TYPE_ITEM or TYPE_FOOTER. */
    private int getItemViewBaseType(int adapterPosition) {
        int section = getSectionForAdapterPosition(adapterPosition);
        int offset = adapterPosition - sectionStarts[section];
        if (offset == 0 && doesSectionHaveHeader(section)) return TYPE_HEADER;
        if (offset == sectionSize(section) - 1 && doesSectionHaveFooter(section)) return TYPE_FOOTER;
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        buildSections();
        return totalCount;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewBaseType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The stub always passes 0 as the user type, whereas the library decodes it from the view
        // type produced by getSectionHeaderUserType, getSectionItemUserType or
        // getSectionFooterUserType.
        switch (viewType) {
            case TYPE_HEADER:
                return onCreateHeaderViewHolder(parent, 0);
            case TYPE_FOOTER:
                return onCreateFooterViewHolder(parent, 0);
            default:
                return onCreateItemViewHolder(parent, 0);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int section = getSectionForAdapterPosition(position);
        holder.section = section;
        switch (getItemViewBaseType(position)) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((HeaderViewHolder) holder, section, 0);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder((FooterViewHolder) holder, section, 0);
                break;
            default:
                onBindItemViewHolder((ItemViewHolder) holder, section, getPositionOfItemInSection(section, position), 0);
                break;
        }
    }
}
