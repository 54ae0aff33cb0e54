/*
 * Feeds a ViewPager with one page per ContentDto from the list given at construction, and the
 * list's size sets the page count. Each page inflates view_item and shows the item's from_title
 * and to_title in two TextViews. Pages are built when the pager asks for them and removed when it
 * discards them.
 */
package com.mob.learnlanguages.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mob.learnlanguages.R;
import com.mob.learnlanguages.dto.ContentDto;

import java.util.List;

public class ViewpagerAdapter extends PagerAdapter {
 
    Context context;
    LayoutInflater layoutInflater;
    private List<ContentDto> data;
    ContentDto contentDto;
    String title1,lesson;
    int id;

    public ViewpagerAdapter(Context context, List<ContentDto> data) {
        this.context = context;
        this.data = data;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
 
    @Override
    public int getCount() {
        return data.size();
    }
 
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches its key because instantiateItem returns the page view itself as that key.
        return view.equals(object);
    }
 
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView tv_title;
        TextView tv_author;

        // attachToRoot is false because the view is added to the container explicitly below;
        // attaching it here as well would add it twice.
        View itemView = layoutInflater.inflate(R.layout.view_item, container,
                false);
 
      contentDto = data.get(position);
        // Locate the TextViews in view_item.xml
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_author = itemView.findViewById(R.id.tv_author);

        tv_title.setText(contentDto.getFrom_title());
        tv_author.setText(contentDto.getTo_title());
 
        // Add the item view to the ViewPager
        container.addView(itemView);
 
        return itemView;
    }
 
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the item view from the ViewPager
        container.removeView((View) object);
 
    }

    /**
     * Pager state is neither saved nor restored, because saveState returns null and restoreState
     * does nothing, so nothing of it survives recreation.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {}
    @Override
    public Parcelable saveState() {
        return null;
    }
}
