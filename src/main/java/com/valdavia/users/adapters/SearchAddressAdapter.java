/*
 * Lists address search results, each row showing the place name with the search keyword colored
 * and the full address beneath it. Rows are recycled in the usual ListView way: a new view is
 * inflated once, its text views are cached in a ViewHolder stored as the tag, and later calls
 * reuse that holder.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdavia.users.R;
import com.valdavia.users.beans.AddressItemBean;
import com.valdavia.users.tools.Tools;

import java.util.List;

/**
 * 搜索地址结果：地点名（关键字标红）+ 详细地址
 */
public class SearchAddressAdapter extends BaseAdapter {

    private Context context;
    private List<AddressItemBean> addressItemBeans;
    private String keyword;

    /**
     * The list is held by reference and the keyword stays fixed for the adapter's lifetime; a null
     * list counts as empty.
     */
    public SearchAddressAdapter(Context context, List<AddressItemBean> addressItemBeans, String keyword) {
        this.context = context;
        this.addressItemBeans = addressItemBeans;
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return addressItemBeans == null ? 0 : addressItemBeans.size();
    }

    @Override
    public AddressItemBean getItem(int position) {
        return addressItemBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_address, parent, false);
            holder = new ViewHolder();
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.addressTv = (TextView) convertView.findViewById(R.id.address_tv);
            // The choose icon is hidden once, at inflation, and only when the layout contains it.
            View chooseIv = convertView.findViewById(R.id.choose_iv);
            if (chooseIv != null) {
                chooseIv.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AddressItemBean bean = addressItemBeans.get(position);
        // Tools.matcherKeyWord receives the highlight color, the name and the keyword, and its
        // result is set as the name text.
        holder.nameTv.setText(Tools.matcherKeyWord(Color.parseColor("#ff2422"), bean.getName(), keyword));
        holder.addressTv.setText(bean.getAddress());
        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
        TextView addressTv;
    }
}
