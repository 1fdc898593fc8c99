/*
 * Holds one title string for a spinner row; toString returns that title, so plain adapters display
 * it too.
 */
package com.application.bmc.shaiganpharma.Activities;

public class SpinnerItemModel {
    private String Title;

    public SpinnerItemModel(String Title) {
        super();
        this.Title = Title;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    @Override
    public String toString() {
        return Title;
    }
}
