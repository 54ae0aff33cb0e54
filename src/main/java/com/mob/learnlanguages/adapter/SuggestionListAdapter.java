/*
 * Lists SubjectDto entries as rows with a logo, a name and a button. Picasso loads the logo from a
 * URL built from a string resource. The button reads open or install, depending on isAppInstall.
 * Both the button and the whole row report taps to the shared callback with the row position. The
 * button uses the tag ITEM and the row uses ITEM_VIEW, so the callback can tell the two apart.
 */
package com.mob.learnlanguages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mob.learnlanguages.R;
import com.mob.learnlanguages.dto.SubjectDto;
import com.mob.learnlanguages.utils.AppConstants;
import com.mob.learnlanguages.utils.OnClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SuggestionListAdapter extends RecyclerView.Adapter<SuggestionListAdapter.ViewHolder> implements AppConstants {
  private Context context;
  private OnClickListener.OnClickCallback onClickCallback;
  private List<SubjectDto> subjectDtoList;

  public SuggestionListAdapter(Context context, List<SubjectDto> subjectDtoList, OnClickListener.OnClickCallback onClickCallback) {
    this.context = context;
    this.subjectDtoList = subjectDtoList;
    this.onClickCallback = onClickCallback;

  }

  @Override
  public SuggestionListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_suggestion, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public int getItemViewType(int position) {
    // All rows share one layout, so every position reports view type 0.
    return 0;
  }

  @Override
  public void onBindViewHolder(final SuggestionListAdapter.ViewHolder holder, final int position) {
    SubjectDto subjectDto = subjectDtoList.get(position);
    if (holder instanceof SuggestionListAdapter.ViewHolder) {
      // The URL is the image_link_url string resource followed directly by the item's logo string,
      // with no separator added.
      Picasso.with(context).load(context.getResources().getString(R.string.image_link_url) + subjectDto.getClassLogoString()).into(holder.ivClass);
      // Each branch sets the text, size, padding and left icon, so a recycled row never keeps the
      // other state. The open button gets 20 px side padding and no icon; the install button gets
      // 10 px and the download icon.
      if (subjectDto.isAppInstall()) {
        holder.tvButton.setText(context.getString(R.string.open));
        holder.tvButton.setTextSize(14);
        holder.tvButton.setPadding(20, 5, 20, 5);
        holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      } else {
        holder.tvButton.setText(context.getString(R.string.install));
        holder.tvButton.setTextSize(14);
        holder.tvButton.setPadding(10, 5, 10, 5);
        holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_white, 0, 0, 0);
      }
      holder.tvClassName.setText(subjectDto.getClassName());
    }

    // Both listeners carry the same position and differ only in tag, which lets the callback tell
    // a button tap from a row tap.
    holder.tvButton.setOnClickListener(new OnClickListener(position, onClickCallback, ITEM));
    holder.itemView.setOnClickListener(new OnClickListener(position, onClickCallback, ITEM_VIEW));

  }

  @Override
  public int getItemCount() {
    // subjectDtoList must be non-null; unlike SectionAdapter, there is no null check here.
    return subjectDtoList.size();
  }

  protected class ViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout rlData;
    TextView tvButton, tvClassName;
    ImageView ivClass;
    View view;

    public ViewHolder(View itemView) {
      super(itemView);

      view = itemView.findViewById(R.id.view);
      rlData = itemView.findViewById(R.id.rl_data);
      tvButton = itemView.findViewById(R.id.tv_button);
      tvClassName = itemView.findViewById(R.id.tv_class_name);
      ivClass = itemView.findViewById(R.id.iv_class);


    }
  }
}
