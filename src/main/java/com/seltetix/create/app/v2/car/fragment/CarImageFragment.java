/*
 * Shows one image from a list of ZoomImageModel entries as a full-page view, with an animated
 * loader while Glide fetches the URL and a default image on failure or an empty URL. The list and
 * index are stored in the fragment arguments by newInstance and read back in onCreateView. Tapping
 * the page hands the whole list to ShowGalleryImageActivity through its static setter and sends
 * only the index in the intent.
 */
package com.seltetix.create.app.v2.car.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.zoomimage.ShowGalleryImageActivity;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

public class CarImageFragment extends BaseFragment
{
	private int position;
	private ArrayList<ZoomImageModel> imageModelArrayList;

	/**
	 * position must be a valid index into the list, because onCreateView calls get(position)
	 * without a bounds check.
	 */
	public static CarImageFragment newInstance(String titleEn,  ArrayList<ZoomImageModel> imageModelArrayList, int position)
	{
		CarImageFragment f = new CarImageFragment();
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < 20; i++)
		{
			builder.append(titleEn);
			builder.append(" ");
		}
		// Twenty appends always leave a trailing space, so length() - 1 is never negative.
		builder.deleteCharAt(builder.length() - 1);

		Bundle args = new Bundle();
		args.putSerializable("imageModelArrayList", imageModelArrayList);
		args.putInt("position", position);
		f.setArguments(args);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// This reads back the list and index that newInstance put into the arguments; the cast is
		// unchecked.
		imageModelArrayList = (ArrayList<ZoomImageModel>) getArguments().getSerializable("imageModelArrayList");
		position = getArguments().getInt("position");
		LinearLayout llRoot = new LinearLayout(getActivity());
		LinearLayout.LayoutParams relativeParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		llRoot.setLayoutParams(relativeParam);
		llRoot.setGravity(Gravity.CENTER);

		ImageView imageView = new ImageView(getActivity());
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
		imageView.setLayoutParams(layoutParams);
		// The loader is set and started before the load, and the same AnimationDrawable is then
		// passed to Glide as its placeholder, so the animation keeps running until the image
		// arrives.
		imageView.setImageResource(R.drawable.pager_loader_animation);
		AnimationDrawable mAnimationDrawable = (AnimationDrawable) imageView.getDrawable();
		mAnimationDrawable.setVisible(true, true);
		if (!mAnimationDrawable.isRunning())
		{
			mAnimationDrawable.start();
		}


		// isEmpty() is called directly on the URL, so getImage() must not return null; an empty
		// string skips Glide and shows the default image at once.
		if (!imageModelArrayList.get(position).getImage().isEmpty())
		{
			Glide.with(this)
					.load(imageModelArrayList.get(position).getImage())
					.apply(requestOptions)
					.placeholder(mAnimationDrawable)
					.error(R.drawable.default_image)
					.into(imageView);
		}
		else
		{
			imageView.setImageResource(R.drawable.default_image);
		}

		// The listener sits on the full-page root and the ImageView has none, so a tap anywhere on
		// the page opens the gallery.
		llRoot.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				navigateToZoomImageScreen(v, position);
			}
		});

		llRoot.addView(imageView);
		return llRoot;
	}

	private void navigateToZoomImageScreen(View v, int position)
	{
		Intent intent = new Intent(getActivity(), ShowGalleryImageActivity.class);
		Bundle bundle = new Bundle();
		// The list travels through a static setter rather than the intent, and the bundle carries
		// only the index, so the gallery screen depends on that static value being set first.
		ShowGalleryImageActivity.setImageList(imageModelArrayList);
		bundle.putSerializable("position", position);
		intent.putExtras(bundle);
		startNewActivity(intent, v);
	}

	@Override
	public String getTitle()
	{
		return null;
	}


}
