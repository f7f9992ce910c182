/*
 * Binds fragment_favorites, keeping only its root FrameLayout, exposed as childContainer. With no
 * ID table, mapBindings fills just slot 0, so the root is both the binding's root and its single
 * field. It tracks only a dirty flag, and bind checks the root's layout tag before construction.
 */
package gov.fendabex.browser.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import gov.fendabex.browser.R;

public class FragmentFavoritesBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	/**
	 * Null because no child view is mapped by ID, so only the root is collected.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	@NonNull
	public final FrameLayout childContainer;
	private long mDirtyFlags = -1;

	static {
		sIncludes = null;
		sViewsWithIds = null;
	}

	public FragmentFavoritesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// A count of 1 allows only the root, at slot 0.
		Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
		this.childContainer = (FrameLayout) bindings[0];
		// childContainer is the root, so this clears the layout tag that bind checked.
		this.childContainer.setTag(null);
		// Stores this binding on the root view so it can later be looked up from that view.
		this.setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 1;
		}
		// Queues executeBindings, which here only resets the flag.
		requestRebind();
	}

	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Returns true for any ID and stores nothing.
		return true;
	}

	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			default:
				return false;
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			// Clears the pending state. With no variables, there is nothing to push to the views.
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean
			attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean
			attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return (FragmentFavoritesBinding) DataBindingUtil.<FragmentFavoritesBinding>inflate(inflater, R.layout
				.fragment_favorites, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent
			bindingComponent) {
		// Inflates detached, then bind validates the tag and wraps the root.
		return bind(inflater.inflate(R.layout.fragment_favorites, null, false), bindingComponent);
	}

	@NonNull
	public static FragmentFavoritesBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentFavoritesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// A null or foreign tag throws a RuntimeException that includes the tag it found.
		if (!"layout/fragment_favorites_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FragmentFavoritesBinding(bindingComponent, view);
	}
}
