// The contact pagers' base: a FragmentStatePagerAdapter whose restored page states read with the app's class loader.
package android.support.v4.app;

import android.os.Bundle;
import android.os.Parcelable;

public abstract class FixedFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

	public FixedFragmentStatePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		if (state instanceof Bundle) {
			((Bundle) state).setClassLoader(loader);
		}
		super.restoreState(state, loader);
	}
}
