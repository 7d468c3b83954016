/*
 * Base class for fragments hosted by BaseActivity or ModuleBaseActivity, giving them shared image
 * loading, background, title, navigation and progress-dialog helpers. onAttach caches the device
 * size, a Glide RequestOptions with DiskCacheStrategy.ALL and the GlobalSingleton; the image and
 * background helpers read these fields, so they only work after the fragment is attached. The
 * title flows from the subclass's getTitle to the host activity on every onResume. Navigation
 * helpers start activities and then apply the same slide-in/slide-out animation pair.
 */
package com.seltetix.create.app.v2;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.google.android.gms.internal.zzahn;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

public abstract class BaseFragment extends Fragment {
    public static final int COUPON_REQ_CODE = 1010;
    protected int deviceHeight;
    protected int deviceWidth;
    protected GlobalSingleton globalSingleton;
    protected GenericProgressDialog progressBar1;
    /**
     * Built once in onAttach and shared by both image helpers; it is null until the fragment is
     * attached.
     */
    protected RequestOptions requestOptions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The casts require the host to be a BaseActivity subclass; any other host throws
        // ClassCastException during attach.
        this.deviceHeight = ((BaseActivity) getActivity()).getDeviceHeight();
        this.deviceWidth = ((BaseActivity) getActivity()).getDeviceWidth();
        this.requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
        this.globalSingleton = GlobalSingleton.getInstance();
    }

    /**
     * An empty or null URL skips Glide and shows default_image straight away; otherwise the
     * animated loader stays visible as placeholder until Glide swaps in the image or default_image
     * on error.
     */
    protected void setImageOnPagerImageView(ImageView imageView, String imageUrl) {
        imageView.setImageResource(R.drawable.pager_loader_animation);
        // The cast requires the loader resource to inflate to an AnimationDrawable, and that same
        // instance is reused below as Glide's placeholder.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        // Passing restart=true makes the animation begin again from its first frame each time the
        // helper is called.
        animationDrawable.setVisible(true, true);
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).apply(this.requestOptions).placeholder(animationDrawable).error(R.drawable.default_image).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.default_image);
        }
    }

    /**
     * White_bg is applied at once and then replaced when the bitmap arrives; if the load fails the
     * white background simply remains. The id must name a view inside the given view, because
     * findViewById is dereferenced without a null check.
     */
    public void setBackground(final View view, final int id) {
        String backgroundUrl = "";
        try {
            // Any failure while looking up the current module's entry leaves backgroundUrl empty, so
            // the global background is used instead.
            backgroundUrl = this.globalSingleton.getAppModuleConfigList().get(GlobalSingleton.currentlyRelationId).getBackgroundAndroidImage();
        } catch (Exception ignored) {
        }
        // Fall back to the app-wide background when the module has none
        if (TextUtils.isEmpty(backgroundUrl)) {
            backgroundUrl = this.globalSingleton.getAppConfigModel().getGlobalBackgroundAndroidImage();
        }
        // View.setBackground exists only from Jelly Bean (API 16), so older releases go through
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.findViewById(id).setBackgroundDrawable(getResources().getDrawable(R.drawable.white_bg));
        } else {
            view.findViewById(id).setBackground(getResources().getDrawable(R.drawable.white_bg));
        }
        // submit() has no view target, so the loaded bitmap reaches the screen only through this
        // listener; returning false in both callbacks leaves Glide's normal handling in place.
        Glide.with(this).asBitmap().load(backgroundUrl).addListener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                final BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                // The drawable is applied inside the runnable handed to zzahn.runOnUiThread rather
                // than directly in the Glide callback.
                zzahn.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmapDrawable != null) {
                            view.findViewById(id).setBackgroundDrawable(bitmapDrawable);
                        } else {
                            view.findViewById(id).setBackgroundColor(Color.WHITE);
                        }
                    }
                });
                return false;
            }
        }).apply(this.requestOptions).submit();
    }

    public abstract String getTitle();

    /**
     * A null title or a host that is not a ModuleBaseActivity leaves the screen title unchanged.
     */
    public void setTitle() {
        if (getTitle() != null) {
            String title = getTitle() == null ? "" : getTitle();
            if (getActivity() instanceof ModuleBaseActivity) {
                ((ModuleBaseActivity) getActivity()).setScreenTitle(title);
            }
        }
    }

    /**
     * Unlike setTitle, this casts without checking, so a host that is not a ModuleBaseActivity
     * throws ClassCastException.
     */
    public void setScreenTitle(String title) {
        ((ModuleBaseActivity) getActivity()).setScreenTitle(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running setTitle on every resume restores this fragment's title when it returns to the
        // foreground after another screen changed it.
        setTitle();
    }

    /**
     * On Lollipop and later the given view takes part in a scene transition; older releases start
     * the activity plainly, and both paths then override the slide animation.
     */
    protected void startNewActivity(Intent intent, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity(), view, "").toBundle());
        } else {
            getActivity().startActivity(intent);
        }
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    protected void startNewActivity(Intent intent) {
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The dialog is created but not shown; cancelling is disabled both by touch outside and by
     * cancel, so the caller has to show and dismiss progressBar1 itself.
     */
    protected void setProgressDialog() {
        this.progressBar1 = new GenericProgressDialog(getActivity());
        this.progressBar1.setCanceledOnTouchOutside(false);
        this.progressBar1.setCancelable(false);
        this.progressBar1.setMessage(getString(R.string.loading));
    }

    /**
     * Same unchecked ModuleBaseActivity cast as setScreenTitle.
     */
    public void setButtonColor(Button button) {
        ((ModuleBaseActivity) getActivity()).setButtonColor(button);
    }
}
