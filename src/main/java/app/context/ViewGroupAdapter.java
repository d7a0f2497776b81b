/*
 * Fills a ViewGroup with one view per status factory that FeatureManager returns for a model, and
 * binds each view to that model. items and views stay parallel by index and are replaced together
 * on a rebuild; otherwise the existing views are rebound.
 */
package app.context;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.norvivex.flex.novatek.R;

import app.di.AppComponentHolder;

import app.features.FeatureManager;

import java.util.ArrayList;
import java.util.List;

public final class ViewGroupAdapter<T> {
    public FeatureManager logger = AppComponentHolder.getModule(FeatureManager.class);
    public ViewGroup viewGroup;
    public List<FeatureViewFactory<T>> items;
    public ArrayList<View> views;

    public ViewGroupAdapter(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public final void bind(T model) {
        // Views are only recreated when a different list instance is returned
        boolean shouldRebuild = items != logger.getStatuses(model);

        if (shouldRebuild) {
            // The list kept is the result of this second getStatuses call, and the next bind
            // compares against it.
            items = logger.getStatuses(model);
            viewGroup.removeAllViews();

            views = new ArrayList<>(items.size());

            Context context = viewGroup.getContext();
            // One left padding, in pixels from the status_padding dimension, is applied to every
            // created view, with zero top, right and bottom padding.
            int padding = context.getResources().getDimensionPixelSize(R.dimen.status_padding);

            for (FeatureViewFactory<T> factory : items) {
                View view = factory.createView(context);

                if (view instanceof Chip) {
                    view.setPadding(padding, 0, 0, 0);
                } else {
                    view.setPadding(padding, 0, 0, 0);
                }

                views.add(view);
            }

            for (View view : views) {
                viewGroup.addView(view);
            }
        }

        // i indexes views in step with items, which holds because views were built from this same
        // items list.
        int i = 0;

        for (FeatureViewFactory<T> factory : items) {
            factory.bindView(model, views.get(i));
            i++;
        }
    }
}
