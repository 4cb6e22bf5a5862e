/*
 * Keeps checked listeners attached to radio buttons that are direct children of the group, then
 * passes every hierarchy event on to an optional delegate.
 */
package com.evtabex.bicycle.ui.views;

import android.view.View;
import android.view.ViewGroup;

final class RadioGroupHierarchyListener
implements ViewGroup.OnHierarchyChangeListener
{

final RadioGroup group;

private RadioGroupHierarchyListener(RadioGroup radioGroup)
{
    group = radioGroup;
}

RadioGroupHierarchyListener(RadioGroup radioGroup, byte marker)
{
    this(radioGroup);
}

@Override
public final void onChildViewAdded(View parent, View child)
{
    if(parent == group && (child instanceof RadioButton))
    {
        // A child with no id (-1) gets its hash code as its id, so checks can be reported by id.
        if(child.getId() == -1)
        {
            int i = child.hashCode();
            child.setId(i);
        }
        ((RadioButton)child).setCheckedListener(group.childCheckListener);
    }
    // Forwarding happens for every parent and child, not only for radio buttons.
    if(delegate != null)
        delegate.onChildViewAdded(parent, child);
}

@Override
public final void onChildViewRemoved(View parent, View child)
{
    if(parent == group && (child instanceof RadioButton))
        ((RadioButton)child).setCheckedListener(null);
    if(delegate != null)
        delegate.onChildViewRemoved(parent, child);
}

ViewGroup.OnHierarchyChangeListener delegate;
}
