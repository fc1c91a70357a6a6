package com.amazon.pinochle.clientlibrary.view.template;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.device.context.card.ui.Action;
import com.amazon.device.context.card.ui.Template;
import com.amazon.device.context.card.ui.Template1;
import com.amazon.device.context.card.ui.Template1Item;
import com.amazon.euclid.vbm.ZResourceHandle;
import com.amazon.euclid.vbm.ZVisualBundleManager;
import com.amazon.euclid.view.ZSceneView;
import com.amazon.pinochle.clientlibrary.metrics.CardMetricsHelper;
import com.amazon.pinochle.clientlibrary.utils.ActionUtils;
import com.amazon.pinochle.clientlibrary.utils.DisplayUtils;
import com.amazon.pinochle.clientlibrary.utils.LayoutUtils;
import com.amazon.pinochle.clientlibrary.utils.LogUtils;
import com.amazon.pinochle.clientlibrary.utils.SystemFeatures;
import com.amazon.software.pinochle.clientlibrary.R;

import java.util.HashMap;
import java.util.List;

/**
 * Card view for Template1: a header, three text lines, a main scene image and a right column with
 * one row per item. Scenes are drawn as 3D ZSceneView glyphs when the device reports Euclid,
 * otherwise as 2D drawables picked from WEATHER_ICONS_MAP.
 */
public class Template1CardView extends CardView
{
    private static final String GLYPHS_FILE_NAME = "home_icons";
    private static final String ICON_SUNNY = "icon_sunny";
    private static final String ICON_COLD = "icon_cold";
    private static final String ICON_HOT = "icon_hot";
    /**
     * Maps scene names to 2D drawables. A name that is not a key falls back to cloudy_day in
     * getIconAssetFromSceneName. ICON_SUNNY, ICON_COLD and ICON_HOT are constants because
     * updateSceneProportions matches on them too.
     */
    private static final HashMap<String, Integer> WEATHER_ICONS_MAP;
    
    /** Couples the model names to the image. */
    static
    {
        WEATHER_ICONS_MAP = new HashMap<>();
        WEATHER_ICONS_MAP.put(ICON_SUNNY, R.drawable.clear_day);
        WEATHER_ICONS_MAP.put("icon_partly_cloudy", R.drawable.partly_cloudy_day);
        WEATHER_ICONS_MAP.put("icon_cloudy", R.drawable.cloudy_day);
        WEATHER_ICONS_MAP.put("icon_night_cloudy", R.drawable.cloudy_night);
        WEATHER_ICONS_MAP.put("icon_rain", R.drawable.raining_day);
        WEATHER_ICONS_MAP.put("icon_night_rain", R.drawable.raining_night);
        WEATHER_ICONS_MAP.put("icon_thunderstorms", R.drawable.thunder_day);
        WEATHER_ICONS_MAP.put("icon_night_thunderstorms", R.drawable.thunder_night);
        WEATHER_ICONS_MAP.put("icon_snow", R.drawable.snow_day);
        WEATHER_ICONS_MAP.put("icon_night_snow", R.drawable.snow_night);
        WEATHER_ICONS_MAP.put(ICON_HOT, R.drawable.clear_day);
        WEATHER_ICONS_MAP.put(ICON_COLD, R.drawable.freezing_day);
        WEATHER_ICONS_MAP.put("icon_windy", R.drawable.wind_day);
        WEATHER_ICONS_MAP.put("icon_night_clear", R.drawable.clear_night);
        WEATHER_ICONS_MAP.put("icon_night_partly_cloudy", R.drawable.partly_cloudy_night);
    }

    public Template1CardView(Context context)
    {
        super(context);
    }

    @Override
    protected int getContentLayoutResourceId()
    {
        return R.layout.template1;
    }

    /**
     * Construct the layout for {@link com.amazon.device.context.card.ui.Template1} content.
     * 
     * @param context
     *            An Android context
     * @param contentView
     *            The {@link ViewGroup} within the {@link CardView} in which to
     *            construct this content view.
     * @param filteredTemplate
     *            The template to use for content construction.
     */
    protected void setupContentView(final Context context, ViewGroup contentView, Template filteredTemplate)
    {
        // The cast assumes callers only pass the type returned by getTemplateClass(); any other
        // template throws ClassCastException.
        final Template1 template = (Template1) filteredTemplate;

        TextView largeHeader =  ((TextView) contentView.findViewById(R.id.title));
        DisplayUtils.setTextAndVisibility(largeHeader, template.getLargeHeader());

        TextView primaryTextView = ((TextView) contentView.findViewById(R.id.primaryMessage));
        DisplayUtils.setTextAndVisibility(primaryTextView, template.getPrimaryText());

        TextView secondaryTextView = ((TextView) contentView.findViewById(R.id.secondaryMessage));
        DisplayUtils.setTextAndVisibility(secondaryTextView, template.getSecondaryText());

        TextView tertiaryTextView = ((TextView) contentView.findViewById(R.id.tertiaryMessage));
        DisplayUtils.setTextAndVisibility(tertiaryTextView, template.getTertiaryText());

        String sceneName = template.getImage();
        
        if (SystemFeatures.hasEuclid(context))
        {
            ZSceneView zSceneView = (ZSceneView) contentView.findViewById(R.id.item_model);
            set3DScene(sceneName, zSceneView);
            // Only the main scene is resized, and only on the Euclid path. Item scenes and the 2D
            // ImageView keep their layout size.
            updateSceneProportions(zSceneView, sceneName);
        }
        else
        {
            ImageView imageSceneView = (ImageView) contentView.findViewById(R.id.item_model_image_view);
            set2DScene(context, sceneName, imageSceneView);
        }

        // hook up the main action to the layout.
        final Action action = template.getMainAction();

        // Without a main action no click listener is installed here.
        if (action != null)
        {
            contentView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The action runs before the metric call, so if performAction throws, the tap
                    // is not reported.
                    ActionUtils.performAction(context, action);
                    getCard().getLibraryCardMetrics().reportCardTapMetric();
                }
            }); 
        }

        // inflate the items into the right column.
        LinearLayout itemContainer = (LinearLayout) contentView.findViewById(R.id.template1_rightColumn);
        // Drops rows from an earlier binding so a reused view does not append the items a second
        // time.
        itemContainer.removeAllViews();
        
        // iterate through the items and add them to the right (main) column.
        List<Template1Item> templateItems = template.getItems();

        // Every item is rendered, with no cap and no separators. An empty list leaves the column
        // empty.
        for (int i = 0; i < templateItems.size(); i++)
        {
            View itemView = buildSingleItemView(context, templateItems.get(i));

            if (itemView != null)
                itemContainer.addView(itemView);
        }
    }

    /**
     *  Set the image scene using ZSceneView transformation.
     *  
     * @param sceneName The scene name.
     * @param zSceneView The scene view.
     */
    private void set3DScene(String sceneName, ZSceneView zSceneView)
    {
        // A null or empty name leaves the view's current scene as it is and reports no metric.
        if (sceneName != null && !sceneName.isEmpty())
        {            
            // A failure loading the glyph from the GLYPHS_FILE_NAME bundle is counted as
            // GlyphErrorCount and logged. The card still renders without that scene.
            try
            {
                ZResourceHandle scene = ZVisualBundleManager.getBuiltInVBLResource(zSceneView.getContext(), GLYPHS_FILE_NAME, sceneName);
                zSceneView.getDelegate().setScene(scene);
            }
            catch (Exception exception)
            {
                getCard().getLibraryCardMetrics().reportMetricEvent(CardMetricsHelper.RIGHT_PANEL_GLYPH_ERROR);
                LogUtils.error(this, "Error Inflating Icon from Template", exception);
            }
        }
    }
    
    /**
     *  Set the image scene using ImageView transformation.
     *  
     * @param context The context.
     * @param sceneName The scene name.
     * @param imageView The image view.
     */
    private void set2DScene(Context context, String sceneName, ImageView imageView)
    {
        // Unlike set3DScene, a null or unknown name still shows an icon, because
        // getIconAssetFromSceneName falls back to cloudy_day.
        Drawable sceneIcon = LayoutUtils.getDrawable(context, getIconAssetFromSceneName(sceneName));
        imageView.setImageDrawable(sceneIcon);
    }
    
    /**
     * Builds a single item view from the set of items given in
     * the template.
     * 
     * @param context
     *            An Android context
     * @param templateItem
     *            The template resource (item) from which the view is to be
     *            built.
     * @return A view representing the template item
     */
    private View buildSingleItemView(Context context, Template1Item templateItem)
    {
        View itemView = LayoutUtils.inflateLayout(context, R.layout.template1_item, null);

        String primaryText = templateItem.getPrimaryText();
        String secondaryText = templateItem.getSecondaryText();

        TextView primaryMessage = ((TextView) itemView.findViewById(R.id.template1_item_first_column_text));
        DisplayUtils.setTextAndVisibility(primaryMessage, primaryText);

        TextView secondaryMessage = ((TextView) itemView.findViewById(R.id.template1_item_second_column_text));
        DisplayUtils.setTextAndVisibility(secondaryMessage, secondaryText);

        String sceneName = templateItem.getImage();
        
        if (SystemFeatures.hasEuclid(context))
        {
            ZSceneView zSceneView = (ZSceneView) itemView.findViewById(R.id.template1_item_model);
            set3DScene(sceneName, zSceneView);
        }
        else
        {
            ImageView imageItemSceneView = (ImageView) itemView.findViewById(R.id.template1_item_model_image_view);
            set2DScene(context, sceneName, imageItemSceneView);
        }

        return itemView;
    }
    
    /**
     *  Calculate the width and height of the scene and set it to the view.
     *  
     * @param zSceneView The scene view.
     * @param scene The scene name.
     */
    private void updateSceneProportions(ZSceneView zSceneView, String scene)
    {
        // Only the three temperature-style icons get the narrow size; every other scene keeps the
        // size from the layout.
        if (scene != null && (ICON_SUNNY.equals(scene) || ICON_COLD.equals(scene) || ICON_HOT.equals(scene)))
        {
            Resources resources = zSceneView.getResources();
            // The integer resources are treated as dp and scaled by the system density. For
            // example, 40 at density 2.0 gives 80 px, and 40 at 1.33 gives 53, because the cast
            // truncates 53.2.
            float scale = Resources.getSystem().getDisplayMetrics().density;

            int width = (int) (resources.getInteger(R.integer.weatherImageWidthNarrow) * scale);
            int height = (int) (resources.getInteger(R.integer.weatherImageHeightNarrow) * scale);

            // The existing params are edited and set back so the view requests a new layout. This
            // needs the view to already have layout params.
            ViewGroup.LayoutParams imageLayoutParams = zSceneView.getLayoutParams();
            imageLayoutParams.width = width;
            imageLayoutParams.height = height;

            zSceneView.setLayoutParams(imageLayoutParams);
        }
    }

    @Override
    public String getUniqueIdentifier()
    {
        // The simple class name is the identifier, so renaming the class changes it.
        return Template1CardView.class.getSimpleName();
    }

    @Override
    public Class<? extends Template> getTemplateClass()
    {
        return Template1.class;
    }
    
    /**
     *  Gets the weather icon according to scene name.
     *  
     *  @param scene The scene name;
     *  @return The icon resource.
     */
    int getIconAssetFromSceneName(String scene)
    {
        int iconResource;
        // Checking containsKey first avoids unboxing a null Integer from get. A null scene is not
        // a key, so it takes the fallback too.
        if (WEATHER_ICONS_MAP.containsKey(scene))
        {
            iconResource = WEATHER_ICONS_MAP.get(scene);
        }
        else
        {
            LogUtils.warn(this, "Unknown scene name, returning default icon.");
            iconResource = R.drawable.cloudy_day;
        }
        return iconResource;        
    }
}
