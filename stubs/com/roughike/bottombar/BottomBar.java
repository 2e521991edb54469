/*
 * Stand-in for the roughike BottomBar (com.roughike.bottombar.BottomBar): the library is not
 * served. Written from the app's caller ui/navigation/NavigationActivity. A row of equal-width
 * tabs (icon above title) read from an XML tab resource; tapping a tab selects it and tells the
 * select listener its id, tapping the selected tab again tells the reselect listener. The first
 * tab starts selected, and setting the select listener reports the current tab to it at once (the
 * activity shows its first page that way).
 *
 * The tab resource comes from the layout attribute bb_tabXmlResource (app namespace, to be
 * declared by the app as <declare-styleable name="BottomBar"><attr name="bb_tabXmlResource"
 * format="reference"/>). Its format:
 *   <tabs>
 *     <tab id="@+id/home" icon="@drawable/..." title="@string/..." (or plain text)
 *          activeColor="@color/..." inActiveColor="@color/..."/>  (colours optional)
 *   </tabs>
 */
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * In this stub each tab is only a plain TextView whose icon and title are tinted by the active or
 * inactive colour, with none of the library's badges, shifting mode or selection animations; tab
 * taps update the colours synchronously and then call the listeners on the same thread.
 */
public class BottomBar extends LinearLayout {

    private static final String TAG = "BottomBar";
    private static final int DEFAULT_ACTIVE_COLOR = 0xFF000000;
    private static final int DEFAULT_INACTIVE_COLOR = 0x8A000000;

    private final List<Tab> mTabs = new ArrayList<>();
    private int mSelectedPosition = -1;
    private OnTabSelectListener mOnTabSelectListener;
    private OnTabReselectListener mOnTabReselectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int tabXmlResource = readTabXmlResource(context, attrs);
        if (tabXmlResource != 0) {
            setItems(tabXmlResource);
        }
    }

    /**
     * Sets the listener and, when a tab is selected, reports that tab to it right away.
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mOnTabSelectListener = listener;
        if (listener != null && mSelectedPosition >= 0) {
            listener.onTabSelected(mTabs.get(mSelectedPosition).id);
        }
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        mOnTabReselectListener = listener;
    }

    private void setItems(int xmlResource) {
        parseTabs(xmlResource);
        for (int i = 0; i < mTabs.size(); i++) {
            final int position = i;
            Tab tab = mTabs.get(i);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            addView(tab.view, params);
            tab.view.setOnClickListener(v -> onTabClicked(position));
        }
        if (!mTabs.isEmpty()) {
            select(0);
        }
    }

    private void onTabClicked(int position) {
        if (position == mSelectedPosition) {
            if (mOnTabReselectListener != null) {
                mOnTabReselectListener.onTabReSelected(mTabs.get(position).id);
            }
            return;
        }
        select(position);
        if (mOnTabSelectListener != null) {
            mOnTabSelectListener.onTabSelected(mTabs.get(position).id);
        }
    }

    private void select(int position) {
        mSelectedPosition = position;
        for (int i = 0; i < mTabs.size(); i++) {
            Tab tab = mTabs.get(i);
            boolean selected = i == position;
            int color = selected ? tab.activeColor : tab.inActiveColor;
            tab.view.setSelected(selected);
            tab.view.setTextColor(color);
            if (tab.icon != null) {
                tab.icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    private void parseTabs(int xmlResource) {
        Context context = getContext();
        XmlResourceParser parser = getResources().getXml(xmlResource);
        try {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    mTabs.add(parseTab(context, parser));
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Bad tab xml resource " + xmlResource, e);
        } finally {
            parser.close();
        }
    }

    private Tab parseTab(Context context, XmlResourceParser parser) {
        Tab tab = new Tab();
        tab.activeColor = DEFAULT_ACTIVE_COLOR;
        tab.inActiveColor = DEFAULT_INACTIVE_COLOR;
        CharSequence title = null;
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String name = parser.getAttributeName(i);
            int resource = parser.getAttributeResourceValue(i, 0);
            switch (name) {
                case "id":
                    tab.id = resource;
                    break;
                case "icon":
                    if (resource != 0) {
                        Drawable icon = ContextCompat.getDrawable(context, resource);
                        if (icon != null) {
                            tab.icon = icon.mutate();
                        }
                    }
                    break;
                case "title":
                    title = resource != 0 ? context.getText(resource) : parser.getAttributeValue(i);
                    break;
                case "activeColor":
                    tab.activeColor = readColor(context, parser, i, resource, tab.activeColor);
                    break;
                case "inActiveColor":
                    tab.inActiveColor = readColor(context, parser, i, resource, tab.inActiveColor);
                    break;
                // Tab attributes the library also reads, such as barColorWhenSelected or
                // badgeBackgroundColor, fall through here and are ignored in this stub.
                default:
                    break;
            }
        }
        if (tab.id == 0) {
            throw new IllegalStateException("Every tab needs an id");
        }

        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(title);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setContentDescription(title);
        view.setClickable(true);
        if (tab.icon != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, tab.icon, null, null);
        }
        tab.view = view;
        return tab;
    }

    private static int readColor(Context context, XmlResourceParser parser, int index, int resource, int defaultColor) {
        if (resource != 0) {
            return ContextCompat.getColor(context, resource);
        }
        int color = parser.getAttributeIntValue(index, Integer.MIN_VALUE);
        return color == Integer.MIN_VALUE ? defaultColor : color;
    }

    private static int readTabXmlResource(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return 0;
        }
        int attr = context.getResources().getIdentifier("bb_tabXmlResource", "attr", context.getPackageName());
        if (attr == 0) {
            Log.w(TAG, "attr bb_tabXmlResource is not declared: the bar has no tabs");
            return 0;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
    }

    private static class Tab {
        int id;
        Drawable icon;
        int activeColor;
        int inActiveColor;
        TextView view;
    }
}
