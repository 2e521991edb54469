/*
 * Builds the fixed onboarding story of three pages, each a local asset image path paired with a
 * tagline drawable, and keeps the index of the page on screen. The presenter reads and moves that
 * index as the user steps between pages, and bounds it against the page count itself.
 */
package dating.astory.ui.auth.onboarding;

import android.support.annotation.NonNull;

import dating.astory.R;

import java.util.ArrayList;
import java.util.List;

public class OnboardingItem {
    private List<OnboardingPage> mPages;
    private int mCurrentPosition;

    public OnboardingItem() {
        mPages = new ArrayList<>();

        mPages.add(new OnboardingPage("file:///android_asset/onboarding/onb_page_2.jpg",
                                      R.drawable.onb_tagline_2));
        mPages.add(new OnboardingPage("file:///android_asset/onboarding/onb_page_3.jpg",
                                      R.drawable.onb_tagline_3));
        mPages.add(new OnboardingPage("file:///android_asset/onboarding/onb_page_4.jpg",
                                      R.drawable.onb_tagline_4));

        mCurrentPosition = 0;
    }

    @NonNull
    public List<OnboardingPage> getPages() {
        // Returns the list itself, so changes made through it change this item.
        return mPages;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }
    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
    }
}
