/*
 * Hosts three fragments in one container and shows only the one whose tab is checked. init adds
 * all three in one transaction, shows the first, and then listens for tab changes. Each change
 * maps the checked radio button to its child index.
 */
package tai.mengzhu.circle.activty;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import tai.mengzhu.circle.R;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.fragment.HomeFragment;
import tai.mengzhu.circle.fragment.Tab2Fragment;
import tai.mengzhu.circle.fragment.Tab3Fragment;

/**
 * The main screen: the tab bar switches between the boxes, the emoji and the meme dictionary.
 */
public class LauncherActivity extends AdActivity {

    @BindView(R.id.tab_bar)
    RadioGroup tabBar;

    /**
     * The order must match the tab bar's child order, because a button's child index is used
     * directly as the array index.
     */
    private final Fragment[] fragments = {new HomeFragment(), new Tab2Fragment(), new Tab3Fragment()};

    @Override
    protected int getContentViewId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void init() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.fl_container, fragment);
        }
        // commitNow adds the fragments before showTab's transaction shows or hides them.
        transaction.commitNow();
        showTab(0);
        // For example, checking the third child gives index 2 and shows Tab3Fragment. An id that
        // is not a direct child gives -1, which hides all three.
        tabBar.setOnCheckedChangeListener((group, checkedId) ->
                showTab(group.indexOfChild(group.findViewById(checkedId))));
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        // A plain commit runs later on the main thread, not inside this call.
        transaction.commit();
    }
}
