/*
 * The rep's (lvlId "rl6") day view: DayViewManagerActivity with the rep's service method
 * GetSchedulerDayView in place of GetSchedulerDayViewZSM (request, reply and row fields are the
 * same) and Dv_Adapter for the rows, which opens the rep's call form ExePlannedActivity.
 */
package com.application.bmc.shaiganpharma.Activities.DayView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.DayViewManager.DayViewManagerActivity;

public class DayViewActivity extends DayViewManagerActivity {

    @Override
    protected String dayViewMethod() {
        return "GetSchedulerDayView";
    }

    @Override
    protected RecyclerView.Adapter newAdapter() {
        return new Dv_Adapter(this, CustomListViewValuesArr);
    }
}
