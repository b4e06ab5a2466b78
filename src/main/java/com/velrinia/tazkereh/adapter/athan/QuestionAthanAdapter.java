/*
 * Lists question titles from a QuestionModel list; tapping a row opens AnswerActivity with that
 * question's id and text. There is only one row layout and view type (0), so every row is built
 * and bound the same way.
 */
package com.velrinia.tazkereh.adapter.athan;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.athan.AnswerActivity;
import com.velrinia.tazkereh.model.athan.QuestionModel;

import java.util.ArrayList;

public class QuestionAthanAdapter extends RecyclerView.Adapter<QuestionAthanAdapter.ViewHolder> {

    ArrayList<QuestionModel> title = new ArrayList<>();
        private final LayoutInflater mLayoutInflater;
    Context c;


    public QuestionAthanAdapter(final Context context, ArrayList<QuestionModel> titles  ) {
        mLayoutInflater = LayoutInflater.from(context);
        this.title = titles;
        c = context ;


}


    @Override
    public QuestionAthanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View v0 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.question_athan_adapter, parent, false);

                ViewHolder holder0 = new ViewHolder(v0, viewType);
                return holder0;


        }

        // Reached only for a view type other than 0, which getItemViewType never returns.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(QuestionAthanAdapter.ViewHolder vh, final int pos) {

        vh.titles.setText(title.get(pos).getTitle());


        // Each bind attaches a new listener that captures pos, so a recycled row opens the
        // question it currently shows.
        vh.titles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(c, AnswerActivity.class);
                intent.putExtra("id",title.get(pos).getId());
                intent.putExtra("ques",title.get(pos).getTitle());


                // FLAG_ACTIVITY_NEW_TASK lets the launch work when c is not an Activity context,
                // such as the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                c.startActivity(intent);

            }
        });
    }


    /**
     * The count is fixed at 8 whatever the list size, so the list passed in must hold at least 8
     * entries, or binding row 7 throws IndexOutOfBoundsException.
     */
    @Override
    public int getItemCount() {


        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position){
            case 0:
                return 0;


        }
        return 0;


    }


    public class ViewHolder extends RecyclerView.ViewHolder  {
        TextView titles;



        public ViewHolder(final View itemView, int ViewType) {
            super(itemView);
            switch (ViewType) {
                case 0:
                    titles = itemView.findViewById(R.id.label);
                    break;



            }

        }


    }
}
