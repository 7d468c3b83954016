/*
 * Pages module buttons for home layout 6. getItem creates one ModulePageFragment per
 * ButtonWrapper, passing the page index in the arguments and the page's modules directly. The
 * fragment lays the buttons out three to a row, sized from the screen height, and each button
 * sends its module to the hosting BaseActivity when tapped. A button's title comes from the static
 * CONTENT array when it has an entry at the module's overall index, and from the module itself
 * otherwise.
 */
package com.seltetix.create.app.v2.home.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.seltetix.create.app.v2.wrapper.ButtonWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Home layout 6: one page per ButtonWrapper, each a grid of up to 9 module buttons, 3 in a row.
 */
public class HomeLayoutPagerAdapter extends FragmentPagerAdapter {

    /**
     * The title of every module, in page order; the buttons show these.
     */
    public static String[] CONTENT = new String[0];

    /**
     * Turns a page and a position on it into an overall index, and sets the slice bounds when a
     * fragment is restored.
     */
    private static final int BUTTONS_PER_PAGE = 9;

    private final ArrayList<ButtonWrapper> pageList;

    public HomeLayoutPagerAdapter(FragmentManager fragmentManager, ArrayList<ButtonWrapper> pageList) {
        // With this behaviour, only the current page's fragment is moved to the resumed state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pageList = pageList;
    }

    @Override
    public Fragment getItem(int position) {
        return ModulePageFragment.newInstance(position, pageList.get(position).getModuleList());
    }

    @Override
    public int getCount() {
        return pageList.size();
    }

    /**
     * A page of module buttons. Each button carries its module as the view's tag, for
     * BaseActivity.moduleItemClick.
     */
    public static class ModulePageFragment extends Fragment {

        private List<AppModuleModel> moduleList;

        /**
         * The page index goes into the arguments bundle, which survives recreation. The module
         * list is held only in a field and is lost on recreation, a case onCreateView handles.
         */
        static ModulePageFragment newInstance(int page, ArrayList<AppModuleModel> moduleList) {
            ModulePageFragment fragment = new ModulePageFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("page", page);
            fragment.setArguments(arguments);
            fragment.moduleList = moduleList;
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            int page = getArguments().getInt("page");
            ArrayList<AppModuleModel> modules = GlobalSingleton.getInstance().getAppModuleList();
            // Example: page 2 with 20 global modules gives subList(18, 20), so two buttons. A page
            // past the end clamps both bounds and gives an empty page.
            if (moduleList == null) {
                // Restored by the fragment manager: the page's slice of the module list.
                moduleList = modules.subList(Math.min(page * BUTTONS_PER_PAGE, modules.size()),
                        Math.min((page + 1) * BUTTONS_PER_PAGE, modules.size()));
            }
            // On a 1920 px screen, icons are 153 px high and titles are sized for 48 px.
            int deviceHeight = getResources().getDisplayMetrics().heightPixels;
            int textColor = Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getTabTextColorCode().trim());
            RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
            LinearLayout pageLayout = (LinearLayout) inflater.inflate(R.layout.home_six_page_layout, container, false);
            LinearLayout row = null;
            for (int i = 0; i < moduleList.size(); i++) {
                // A new row starts at i = 0, 3 and 6, so a full page of 9 makes three rows; row
                // stays set for the buttons that follow it.
                if (i % 3 == 0) {
                    row = (LinearLayout) inflater.inflate(R.layout.home_six_row_layout, pageLayout, false);
                    pageLayout.addView(row);
                }
                AppModuleModel module = moduleList.get(i);
                View button = inflater.inflate(R.layout.home_six_button_item, row, false);
                ImageView icon = (ImageView) button.findViewById(R.id.home_six_button_icon);
                icon.getLayoutParams().height = (int) (deviceHeight * 0.08f);
                Glide.with(this).load(module.getModuleImage()).apply(requestOptions).placeholder(R.drawable.default_image).into(icon);
                TextView title = (TextView) button.findViewById(R.id.home_six_button_title);
                // Overall index example: button 4 on page 1 is index 13. CONTENT is used only
                // while that index falls inside it.
                int index = page * BUTTONS_PER_PAGE + i;
                title.setText(index < CONTENT.length ? CONTENT[index] : module.getTitle());
                title.setTypeface(TypefaceUtil.getTypeFace());
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(title.getTypeface(), (int) (deviceHeight * 0.025f)));
                title.setTextColor(textColor);
                button.setTag(module);
                // The cast requires the host activity to be a BaseActivity.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity) getActivity()).moduleItemClick(v);
                    }
                });
                row.addView(button);
            }
            return pageLayout;
        }
    }
}
