/*
 * Lists notifications, each with an HTML-formatted title and description and a background chosen
 * by its seen flag. The share icon sends a plain-text message with a link built from the
 * notification id. Tapping the row tells the host NotificationListActivity through updateJason,
 * marks the item seen, redraws the list and opens NotificationDetailActivity for that
 * notification. The constructor stores the given list reference, so the adapter reads and changes
 * the caller's list.
 */
package com.velrinia.tazkereh.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.NotificationDetailActivity;
import com.velrinia.tazkereh.activity.NotificationListActivity;
import com.velrinia.tazkereh.model.notification.NotificationListModel;

import java.util.ArrayList;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {


    private final LayoutInflater mLayoutInflater;
    private String url = "";
    /**
     * Backing list; a tap calls setSeen on these same model objects.
     */
    ArrayList<NotificationListModel> NotificationList = new ArrayList<>();
    private Context context;



    public NotificationListAdapter(Context context,ArrayList<NotificationListModel> NotificationList) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context=context;
        this.NotificationList=NotificationList;

    }


    @NonNull
    @Override
    public NotificationListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notification_list, parent, false);

        return new NotificationListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationListAdapter.ViewHolder holder, int position) {
        // Html.fromHtml turns markup in the text into styled text.
        holder.title.setText(Html.fromHtml(NotificationList.get(position).getTitle()));
        holder.desc.setText(Html.fromHtml(NotificationList.get(position).getDescription()));

        // A null seen flag leaves the background unchanged.
        if(NotificationList.get(position).getSeen() != null){
            if(NotificationList.get(position).getSeen()){
                holder.main.setBackgroundResource(R.drawable.read_notif);
            }else{
                holder.main.setBackgroundResource(R.drawable.unread_notif);
            }
        }


        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                // Items whose category equals "Calendar" get link path segment c, all others n,
                // followed by the notification id; a null category throws NullPointerException
                // here.
                i.putExtra(Intent.EXTRA_TEXT,NotificationList.get(position).getCategory().equals("Calendar") ? "محتوای \" " + Html.fromHtml(NotificationList.get(position).getTitle()) + "\"  را در تذکره ببینید : \n" +"https://share.example/s/c/" + NotificationList.get(position).getNotificationId() : "محتوای \" " + Html.fromHtml(NotificationList.get(position).getTitle()) + "\"  را در تذکره ببینید : \n" +"https://share.example/s/n/" + NotificationList.get(position).getNotificationId());

                // createChooser asks the user to pick the target app each time.
                context.startActivity(Intent.createChooser(i, "choose one"));
            }

        });

        holder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<NotificationListModel> selectedItems = new ArrayList<NotificationListModel>();

                ((NotificationListActivity)context).updateJason(NotificationList.get(position),position);
                NotificationList.get(position).setSeen(true);
                notifyDataSetChanged();

                Intent i = new Intent(context, NotificationDetailActivity.class);
                // The "position" extra carries the notification id, not the list position; month
                // and day are sent as 0 and the source is tagged "notif".
                i.putExtra("position", NotificationList.get(position).getNotificationId());
                i.putExtra("month", 0);
                i.putExtra("day", 0);
                i.putExtra("Cat", NotificationList.get(position).getCategory());
                i.putExtra("select_activity", "notif");
                context.startActivity(i);
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are not shared between positions.
        return position;
    }

    @Override
    public int getItemCount() {
        return NotificationList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView share;
        TextView title;
        TextView desc;
        RelativeLayout main;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            desc = itemView.findViewById(R.id.description);
            share = itemView.findViewById(R.id.share);
            main = itemView.findViewById(R.id.mainLay);



        }
    }
}
