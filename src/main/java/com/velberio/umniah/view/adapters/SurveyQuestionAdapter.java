/*
 * Lists survey questions, with each row showing a title and a RadioGroup holding one RadioButton
 * per answer. Rows are recycled through a ViewHolder stored as the view tag. A recycled row may
 * still carry the RadioGroup of an earlier question, so getView strips every RadioGroup before it
 * adds a fresh one. No listener stores a choice, so a checked button is lost whenever its row is
 * rebound.
 */
package com.velberio.umniah.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.survey.SurveyAnswerWrapper;
import com.velberio.umniah.model.survey.SurveyQuestionWrapper;

import java.util.List;

public class SurveyQuestionAdapter extends ArrayAdapter<SurveyQuestionWrapper>  {

    private Context mContext;

    private List<SurveyQuestionWrapper> mList;
    private LayoutInflater inflater;
    public SurveyQuestionAdapter(Context context, int resource, List<SurveyQuestionWrapper> objects) {
        super(context, resource,objects);
        this.mContext=context;
        this.mList=objects;
        this.inflater = LayoutInflater.from(mContext);
        AppUtils.getLayoutDirection((Activity) mContext);
    }


    static class ViewHolder {
        TextView title;
        LinearLayout linearLayout;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_survey_question, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Both views are looked up again on every call, even when the holder is reused.
        holder.title = (TextView)convertView.findViewById(R.id.txt_title);
        holder.linearLayout = (LinearLayout)convertView.findViewById(R.id.linear_layout);
        holder.title.setText(mList.get(position).getTitle());
        // Walks backwards so that removing child i does not shift the children not yet visited;
        // children that are not RadioGroups stay.
        for (int i = holder.linearLayout.getChildCount() - 1; i >= 0; i--) {
            if (holder.linearLayout.getChildAt(i) instanceof RadioGroup) {
                holder.linearLayout.removeViewAt(i);
            }
        }
        // A null or empty answer list adds no group, so the row shows only the title.
        if (mList.get(position).getAnswerModelList() != null && mList.get(position).getAnswerModelList().size() > 0) {
            // A new group is built on each bind, so no checked state carries over from an earlier
            // question.
            RadioGroup radioGroup = new RadioGroup(mContext);
            for (SurveyAnswerWrapper item:  mList.get(position).getAnswerModelList()) {
                RadioButton radioButton = new RadioButton(mContext);
                radioButton.setText(item.getTitle());
                radioGroup.addView(radioButton);
            }
            holder.linearLayout.addView(radioGroup);
        }
        return convertView;
    }
}
