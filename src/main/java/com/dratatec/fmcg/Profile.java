/*
 * Shows the signed-in user's profile inside a collapsing app bar and fades parts of the header as
 * it scrolls. onCreateView reads the user record from the local database, binds the views and
 * fills them. It then registers the fragment as the app bar's offset listener. Each offset change
 * becomes a collapse fraction that drives two fade handlers. The handlers share two visibility
 * flags, so a fade starts only when a threshold is crossed. The parallax multipliers reuse the
 * same two fraction constants.
 */
package com.dratatec.fmcg;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratatec.fmcg.config.DateTool;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Map;

public class Profile extends Fragment implements AppBarLayout.OnOffsetChangedListener {

	View view;
	private TextView mTitle;
	private Toolbar mToolbar;
	private AppBarLayout mAppBarLayout;
	private LinearLayout mTitleContainer;
	private ImageView mImageparallax;
	private FrameLayout mFrameParallax;
	Context context;

	DBController controller;
	DBSelectMethods ds;
	Map<String, String> user;
	private CircleImageView userImage;
	private ImageView coverImage;
	TextView empName, desg, email, mobile, home, dob;

	/**
	 * Record what the last fade left showing. The title starts hidden, matching the zero-length
	 * fade in onCreateView, and the details container starts shown.
	 */
	private boolean mIsTheTitleVisible = false;
	private boolean mIsTheTitleContainerVisible = true;
	private static final int ALPHA_ANIMATIONS_DURATION = 200;
	/**
	 * Collapse fractions: at 0.9 and above the toolbar title fades in, and at 0.3 and above the
	 * expanded title details fade out. Both values are also used as parallax multipliers.
	 */
	private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.9f;
	private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_profile, container, false);
		context = getContext();

		controller = new DBController(context);
		ds = new DBSelectMethods(controller);
		user = ds.getUserDetails();

		// Must run before any view is filled, since every view field stays null until bindActivity
		// looks it up.
		bindActivity();

		// One photo file feeds both the cover and the round avatar. When the file is absent, both
		// fall back to the bundled drawable.
		File f = new File(Info.DATA_FILE_PATH + "userImage.jpg");
		if (f.exists()) {
			Picasso.with(context).load(new File(Info.DATA_FILE_PATH + "userImage.jpg")).into(coverImage);
			Picasso.with(context).load(new File(Info.DATA_FILE_PATH + "userImage.jpg")).into(userImage);
		} else {
			Picasso.with(context).load(R.drawable.user1).into(coverImage);
			Picasso.with(context).load(R.drawable.user1).into(userImage);
		}

		empName.setText(user.get("emp_name"));
		mTitle.setText(user.get("emp_name"));
		desg.setText(user.get("desg"));
		// Joins headquarters and state with no space, so hq A and state B give A(B).
		home.setText(user.get("hq") + "(" + user.get("state") + ")");
		mobile.setText(user.get("mobile"));
		email.setText(user.get("email"));
		// Stored dates in yyyy-MM-dd are asked to be shown as dd-MMM-yyyy.
		dob.setText(DateTool.dateFormat(user.get("dob"), "yyyy-MM-dd", "dd-MMM-yyyy"));

		mToolbar.setTitle("");

		mAppBarLayout.addOnOffsetChangedListener(this);

		// A zero duration hides the title at once, matching mIsTheTitleVisible being false before
		// any scroll.
		startAlphaAnimation(mTitle, 0, View.INVISIBLE);

		initParallaxValues();

		// Consume touches so the collapsing toolbar does not react to them
		CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing);
		collapsingToolbarLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});


		Sender.sendBack(view, new HomeFragment(), getFragmentManager().beginTransaction(), null, false);

		return view;

	}

	/**
	 * Bind the activity with controls
	 */
	private void bindActivity() {

		mToolbar = (Toolbar) view.findViewById(R.id.main_toolbar);
		mTitle = (TextView) view.findViewById(R.id.main_textview_title);
		mTitleContainer = (LinearLayout) view.findViewById(R.id.main_linearlayout_title);
		mAppBarLayout = (AppBarLayout) view.findViewById(R.id.main_appbar);
		// mImageparallax and coverImage look up the same id, so both fields point to one
		// ImageView. The image Picasso fills is the same view that gets the parallax multiplier.
		mImageparallax = (ImageView) view.findViewById(R.id.coverImage);
		mFrameParallax = (FrameLayout) view.findViewById(R.id.main_framelayout_title);
		userImage = (CircleImageView) view.findViewById(R.id.userImage);
		coverImage = (ImageView) view.findViewById(R.id.coverImage);
		empName = (TextView) view.findViewById(R.id.empName);
		desg = (TextView) view.findViewById(R.id.desg);
		email = (TextView) view.findViewById(R.id.email);
		mobile = (TextView) view.findViewById(R.id.mobile);
		home = (TextView) view.findViewById(R.id.home);
		dob = (TextView) view.findViewById(R.id.dob);
	}

	/**
	 * Init the Parallax Values
	 */
	private void initParallaxValues() {
		// The casts require both views to be direct children of the CollapsingToolbarLayout. Their
		// params are edited and then set back so the new multipliers take effect.
		CollapsingToolbarLayout.LayoutParams imageParallaxLp =
				(CollapsingToolbarLayout.LayoutParams) mImageparallax.getLayoutParams();

		CollapsingToolbarLayout.LayoutParams frameParallaxLp =
				(CollapsingToolbarLayout.LayoutParams) mFrameParallax.getLayoutParams();

		imageParallaxLp.setParallaxMultiplier(PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR);
		frameParallaxLp.setParallaxMultiplier(PERCENTAGE_TO_HIDE_TITLE_DETAILS);

		mImageparallax.setLayoutParams(imageParallaxLp);
		mFrameParallax.setLayoutParams(frameParallaxLp);
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
		// The offset is 0 when the bar is fully expanded and falls to minus the total range when
		// it is collapsed, so the fraction runs from 0 to 1. For example, with a range of 400, an
		// offset of -360 gives 0.9 and shows the title, while -120 gives 0.3 and hides the
		// details.
		int maxScroll = appBarLayout.getTotalScrollRange();
		float percentage = (float) Math.abs(offset) / (float) maxScroll;

		handleAlphaOnTitle(percentage);
		handleToolbarTitleVisibility(percentage);
	}

	private void handleToolbarTitleVisibility(float percentage) {
		if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {

			// The flag check starts each fade once per crossing, not on every offset callback.
			if (!mIsTheTitleVisible) {
				startAlphaAnimation(mTitle, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
				mIsTheTitleVisible = true;
			}

		} else {

			if (mIsTheTitleVisible) {
				startAlphaAnimation(mTitle, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
				mIsTheTitleVisible = false;
			}
		}
	}

	private void handleAlphaOnTitle(float percentage) {
		if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
			if (mIsTheTitleContainerVisible) {
				startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
				mIsTheTitleContainerVisible = false;
			}

		} else {

			if (!mIsTheTitleContainerVisible) {
				startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
				mIsTheTitleContainerVisible = true;
			}
		}
	}

	/**
	 * fillAfter keeps the final alpha once the animation ends. The view's visibility property is
	 * never changed, only how opaque it is drawn.
	 */
	public static void startAlphaAnimation(View v, long duration, int visibility) {
		AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
				? new AlphaAnimation(0f, 1f)
				: new AlphaAnimation(1f, 0f);

		alphaAnimation.setDuration(duration);
		alphaAnimation.setFillAfter(true);
		v.startAnimation(alphaAnimation);
	}

}
