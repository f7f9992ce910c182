// Stand-in for Cicerone 2.x (ru.terrakok.cicerone, not served): the navigator that shows screens as
// activities or as support fragments in a container.
package ru.terrakok.cicerone.android;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;
import ru.terrakok.cicerone.commands.ScreenCommand;
import ru.terrakok.cicerone.commands.SystemMessage;

/**
 * Shows each screen key as an activity, when createActivityIntent gives an intent for it, or else
 * as the fragment from createFragment in the container. The fragment chain is the fragment
 * manager's back stack, one entry per screen named by its key; the root screen is not on it.
 */
public abstract class SupportAppNavigator implements Navigator {
    private final Activity mActivity;
    private final FragmentManager mFragmentManager;
    private final int mContainerId;

    public SupportAppNavigator(FragmentActivity activity, FragmentManager fragmentManager, int containerId) {
        mActivity = activity;
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
    }

    @Override
    public void applyCommand(Command command) {
        if (command instanceof Forward) {
            forward((Forward) command);
        } else if (command instanceof Replace) {
            replace((Replace) command);
        } else if (command instanceof BackTo) {
            backTo(((BackTo) command).getScreenKey());
        } else if (command instanceof Back) {
            back();
        } else if (command instanceof SystemMessage) {
            showSystemMessage(((SystemMessage) command).getMessage());
        }
    }

    /** Starts the screen's activity, or adds its fragment on top of the chain. */
    private void forward(Forward command) {
        Intent intent = createActivityIntent(command.getScreenKey(), command.getTransitionData());
        if (intent != null) {
            mActivity.startActivity(intent);
            return;
        }
        showFragment(command, true);
    }

    /**
     * Starts the screen's activity in place of this one, or puts its fragment in place of the top
     * of the chain; on an empty chain the fragment becomes the new root.
     */
    private void replace(Replace command) {
        Intent intent = createActivityIntent(command.getScreenKey(), command.getTransitionData());
        if (intent != null) {
            mActivity.startActivity(intent);
            mActivity.finish();
            return;
        }
        boolean inChain = mFragmentManager.getBackStackEntryCount() > 0;
        if (inChain) {
            mFragmentManager.popBackStackImmediate();
        }
        showFragment(command, inChain);
    }

    private void showFragment(ScreenCommand command, boolean addToChain) {
        Fragment fragment = createFragment(command.getScreenKey(), command.getTransitionData());
        if (fragment == null) {
            throw new RuntimeException("No screen for the key " + command.getScreenKey());
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        setupFragmentTransactionAnimation(command, mFragmentManager.findFragmentById(mContainerId), fragment,
                transaction);
        transaction.replace(mContainerId, fragment);
        if (addToChain) {
            transaction.addToBackStack(command.getScreenKey());
        }
        transaction.commit();
    }

    /** Goes back one fragment, or leaves through exit() at the root. */
    private void back() {
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            mFragmentManager.popBackStackImmediate();
        } else {
            exit();
        }
    }

    /** Goes back to the fragment with the key, or to the root when the key is null or not in the chain. */
    private void backTo(String screenKey) {
        for (int i = 0; screenKey != null && i < mFragmentManager.getBackStackEntryCount(); i++) {
            if (screenKey.equals(mFragmentManager.getBackStackEntryAt(i).getName())) {
                mFragmentManager.popBackStackImmediate(screenKey, 0);
                return;
            }
        }
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /** The intent that starts the screen as an activity, or null to show it as a fragment. */
    protected abstract Intent createActivityIntent(String screenKey, Object data);

    /** The fragment of the screen; null for a key that names no screen. */
    protected abstract Fragment createFragment(String screenKey, Object data);

    /** Lets a subclass set the animations of a fragment change. */
    protected void setupFragmentTransactionAnimation(Command command, Fragment currentFragment, Fragment nextFragment,
            FragmentTransaction fragmentTransaction) {
    }

    protected void showSystemMessage(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    /** Leaves the root screen: finishes the activity. */
    protected void exit() {
        mActivity.finish();
    }
}
