/*
 * Shows one row per section in the manager's list. Each row position is also its view type, and
 * that number is turned into a SectionType by ordinal. The manager's list order must therefore
 * match the enum order: greeting at 0, intro at 1. Each holder gets its own presenter, wired to
 * the shared section when the holder is created. Binding does nothing, so rows change through
 * their presenters rather than through adapter notifications.
 */
package dating.astory.ui.concierge.management;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dating.astory.R;
import dating.astory.ui.concierge.management.greeting.GreetingPresenter;
import dating.astory.ui.concierge.management.greeting.GreetingViewHolder;
import dating.astory.ui.concierge.management.intro.IntroPresenter;
import dating.astory.ui.concierge.management.intro.IntroViewHolder;
import dating.astory.ui.concierge.management.premium.PremiumPresenter;
import dating.astory.ui.concierge.management.premium.PremiumViewHolder;

import java.util.Collections;
import java.util.List;

class ConciergeSectionAdapter extends RecyclerView.Adapter<ConciergeSectionViewHolder> {

    private List<ConciergeSection> mItems = Collections.emptyList();
    private ConciergeSectionManager mSectionManager;

    ConciergeSectionAdapter(ConciergeSectionManager manager) {
        mSectionManager = manager;
        // Keeps the manager's own list, so the row count is whatever that list holds when
        // getItemCount runs.
        mItems = manager.getSections();
    }

    @Override
    public ConciergeSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: position 1 gives view type 1, which is ordinal 1, INTRO, so the intro layout
        // and presenter are used.
        SectionType type = getSectionType(viewType);
        ConciergeSectionViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (type) {
            case GREETING:
                View view = inflater.inflate(R.layout.concierge_new_visitors_setttings, parent, false);
                GreetingViewHolder greetingHolder = new GreetingViewHolder(view);
                holder = greetingHolder;
                GreetingPresenter presenter = new GreetingPresenter(greetingHolder);
                // The presenter receives the same GreetingSection the screen presenter updates,
                // which is how loaded scenarios reach this row.
                presenter.setSection(mSectionManager.getGreetingSection());
                greetingHolder.setPresenter(presenter);
                break;
            case INTRO:
                view = inflater.inflate(R.layout.concierge_introduce_me_settings, parent, false);
                IntroViewHolder introHolder = new IntroViewHolder(view);
                holder = introHolder;
                IntroPresenter introPresenter = new IntroPresenter(introHolder);
                introPresenter.setSection(mSectionManager.getIntroSection());
                introHolder.setPresenter(introPresenter);
                break;
            case PREMIUM:
                view = inflater.inflate(R.layout.concierge_management_premium, parent, false);
                PremiumViewHolder premiumHolder = new PremiumViewHolder(view);
                holder = premiumHolder;
                // Unlike the other two rows, the premium presenter is given no section from the
                // manager.
                PremiumPresenter premiumPresenter = new PremiumPresenter(premiumHolder);
                premiumHolder.setPresenter(premiumPresenter);
                break;
            default:
                holder = null;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ConciergeSectionViewHolder holder, int position) {}

    @Override
    public int getItemViewType(int position) {
        // Every position has its own view type, so a holder is never reused for a different
        // section.
        return position;
    }

    SectionType getSectionType(int viewType) {
        // A view type of 3 or more is past the enum's end and throws
        // ArrayIndexOutOfBoundsException.
        return SectionType.values()[viewType];
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

}
