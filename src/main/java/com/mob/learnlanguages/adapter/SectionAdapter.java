/*
 * Shows one row per section name, each with an image and a flag taken from parallel lists at the
 * same index. Rows whose section is recorded in AppSession are marked. The constructor turns each
 * stored key it recognises into the section name at a fixed index of arrayList and collects those
 * names in arrayListSession. onBindViewHolder compares each row's name with that list to choose
 * between an arrow icon and a download icon. Taps reach the callback with the row position through
 * OnClickListener.
 */
package com.mob.learnlanguages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mob.learnlanguages.R;
import com.mob.learnlanguages.utils.AppConstants;
import com.mob.learnlanguages.utils.AppSession;
import com.mob.learnlanguages.utils.OnClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AppConstants {
  Context context;
  ArrayList arrayList, imageList, flagList;
  OnClickListener.OnClickCallback onClickCallback;
  AppSession appSession;
  /**
   * Filled once in the constructor, so the marks reflect the session as it was when this adapter
   * was built.
   */
  ArrayList<String> arrayListSession = new ArrayList<>();
  private int startVal = 0;
  private int endVal = 0;

  public SectionAdapter(Context context, ArrayList arrayList, ArrayList imageList, ArrayList flagList, OnClickListener.OnClickCallback onClickCallback) {

    this.context = context;
    this.arrayList = arrayList;
    this.imageList = imageList;
    this.flagList = flagList;
    this.onClickCallback = onClickCallback;
    appSession = new AppSession(context);
    //fill the list of downloaded sections from the session
    Set<String> stringSet = appSession.getSection();
    // A null or empty set adds nothing.
    if (stringSet != null && stringSet.size() != 0) {
      Iterator itr = stringSet.iterator();
      while (itr.hasNext()) {
        // Each recognised key selects one fixed index of arrayList, 0 to 11 in case order, so a
        // stored key for index k needs arrayList to hold more than k entries. Unrecognised keys
        // are skipped.
        switch (itr.next().toString()) {
          case "1TjRY-Ue-bGSWENzr2LC6GdDBZoWhrXwy":
            arrayListSession.add(arrayList.get(0).toString());
            break;
          case "1jPbqODtlNovKevnIXrRA53o5o7OxAcOC":
            arrayListSession.add(arrayList.get(1).toString());
            break;
          case "1dJLCBmSh48B91ED417c5x4StF3RXdEa3":
            arrayListSession.add(arrayList.get(2).toString());
            break;
          case "1o3Yg_wT8pB0Y4KZPufvaggoUM9NVDXIE":
            arrayListSession.add(arrayList.get(3).toString());
            break;
          case "1ZAtuM9OJvQnsoslCBWvcUGUmm2Rsm5i4":
            arrayListSession.add(arrayList.get(4).toString());
            break;
          case "12liWxeIlYu_HRL3MLZ9L8kbnHZjbKVrQ":
            arrayListSession.add(arrayList.get(5).toString());
            break;
          case "1MROopXcoulEHUKz-TOIRylq7tUSVaStn":
            arrayListSession.add(arrayList.get(6).toString());
            break;
          case "1qDz6BUIn4TpCO8CNO6vq3khVgUAcfriK":
            arrayListSession.add(arrayList.get(7).toString());
            break;
          case "1FniW8-lp9v-_xiN_KeGgORbaR3WEFwK5":
            arrayListSession.add(arrayList.get(8).toString());
            break;
          case "1tSO6qNPUzodtD7hCg4rJUIdP9gutWa25":
            arrayListSession.add(arrayList.get(9).toString());
            break;
          case "16ZUEdijW6h0UcNcal-gdSj3XVozKD6TO":
            arrayListSession.add(arrayList.get(10).toString());
            break;
          case "1LR0SHU9e37zvdzjpM6Ah_D8kKVUvklDI":
            arrayListSession.add(arrayList.get(11).toString());
            break;
        }
      }
    }
  }


  //Overriden method onCreateViewHolder From Adapter Class
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_list, parent, false);

    return new MyHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    appSession = new AppSession(context);
    MyHolder myHolder = (MyHolder) holder;
    myHolder.tvBhaag.setText(arrayList.get(position).toString());
    // imageList and flagList must hold drawable resource ids whose text parses as an int; anything
    // else throws NumberFormatException. Both lists need at least as many entries as arrayList.
    myHolder.image.setImageResource(Integer.parseInt(imageList.get(position).toString()));
    myHolder.flag.setImageResource(Integer.parseInt(flagList.get(position).toString()));

    // The empty string is the tag handed to the callback together with the row position.
    myHolder.itemView.setOnClickListener(new OnClickListener(position, onClickCallback, ""));
    // The loop stops at the first matching name after setting the arrow icon, and each earlier
    // non-match sets the download icon. For example, with session {B}, row B gets the arrow and
    // row C gets the download icon.
    for (String item : arrayListSession) {
      if (item.equals(arrayList.get(position).toString())) {
        myHolder.ivDownload.setBackgroundResource(R.drawable.newcircle);
        myHolder.ivDownload.setImageDrawable(context.getResources().getDrawable(R.drawable.leftarrow_white));
        break;
      } else {
        myHolder.ivDownload.setBackgroundResource(R.drawable.circle);
        myHolder.ivDownload.setImageDrawable(context.getResources().getDrawable(R.drawable.download_icon));
      }
    }
  }

  @Override
  public int getItemCount() {
    // A null arrayList gives zero rows instead of throwing.
    return (null != arrayList ? arrayList.size() : 0);
  }

  class MyHolder extends RecyclerView.ViewHolder {
    TextView tvBhaag;
    ImageView ivDelete, ivDownload, image, flag;

    public MyHolder(View itemView) {
      super(itemView);
      tvBhaag = itemView.findViewById(R.id.tv_bhaag);
      ivDownload = itemView.findViewById(R.id.iv_download);
      image = itemView.findViewById(R.id.image);
      flag = itemView.findViewById(R.id.flag);
    }
  }

}
