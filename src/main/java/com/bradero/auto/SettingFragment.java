/*
 * Shows a fixed layout as the Settings tab's screen; onCreateView inflates it with attachToRoot
 * false, because the fragment manager adds the returned view to the container itself.
 */
package com.bradero.auto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The fourth tab's screen. Nothing in the app reads a setting, so it holds no options.
 */
public class SettingFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_setting, container, false);
	}
}
