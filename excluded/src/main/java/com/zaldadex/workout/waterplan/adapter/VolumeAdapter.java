/*
 * Shows each string in volumes as one row: onCreateViewHolder inflates the row layout with
 * context, the holder finds its text view, and onBindViewHolder copies the entry at that position
 * into it. context and volumes are plain public fields, so both must be assigned before the
 * RecyclerView asks for a count or a row.
 */
package com.zaldadex.workout.waterplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.workout.modules.waterplan.WaterPlanIds;
import app.workout.modules.waterplan.WaterPlanLayouts;

public class VolumeAdapter extends RecyclerView.Adapter<VolumeAdapter.VolumeViewHolder> {
   public Context context;
   public View itemView;
   public String[] volumes;

   @Override
   public int getItemCount() {
      return this.volumes.length;
   }

   @Override
   public void onBindViewHolder(@NonNull VolumeAdapter.VolumeViewHolder holder, int position) {
      TextView textView = holder.volumeText;
      StringBuilder builder = new StringBuilder();
      builder.append("");
      builder.append(this.volumes[position]);
      textView.setText(builder.toString());
   }

   @Override
   @NonNull
   public VolumeAdapter.VolumeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      this.itemView = LayoutInflater.from(this.context).inflate(WaterPlanLayouts.wt_item_unlock, parent, false);
      return new VolumeAdapter.VolumeViewHolder(this.itemView);
   }

   /**
    * Looks the volume text view up once per row, so each bind only sets text.
    */
   static class VolumeViewHolder extends RecyclerView.ViewHolder {
      public TextView volumeText;

      public VolumeViewHolder(View view) {
         super(view);
         this.volumeText = (TextView)view.findViewById(WaterPlanIds.tv_volume);
      }
   }
}
