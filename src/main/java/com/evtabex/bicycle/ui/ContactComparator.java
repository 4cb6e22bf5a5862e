/*
 * Orders contacts for the adapter's sorted lists, and a negative result puts the left contact
 * first. Only the left contact's cacheVersion decides which set of keys applies: a zero selects
 * sort order and remark, and anything else selects priority; both sets fall back to the name.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.Contact;

import java.util.Comparator;

final class ContactComparator implements Comparator {
    public ContactComparator() {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        Contact contact = (Contact) lhs;
        Contact contact1 = (Contact) rhs;
        int result;
        if (contact.cacheVersion == 0) {
            // Higher sort order comes first: a left value of 5 against 2 gives -1. On a tie, a
            // contact with any non-null remark, even the text "null", goes ahead of one without,
            // and names compare ascending ignoring case.
            if (contact.getSortOrder() < contact1.getSortOrder())
                result = 1;
            else if (contact.getSortOrder() > contact1.getSortOrder())
                result = -1;
            else if (contact.getRemark() != null &&
                    !contact.getRemark().equals("null") &&
                    contact1.getRemark() != null &&
                    !contact1.getRemark().equals("null")) {
                // When both remarks are usable they compare as text, ignoring case and in reverse,
                // so the larger text sorts first.
                result = contact1.getRemark().compareToIgnoreCase(
                        contact.getRemark());
            } else if (contact.getRemark() != null)
                result = -1;
            else if (contact1.getRemark() != null)
                result = 1;
            else
                result = contact.getName().compareToIgnoreCase(
                        contact1.getName());
        } else if (contact.getPriority() < contact1.getPriority())
            result = 1;
        else if (contact.getPriority() > contact1.getPriority())
            result = -1;
        else
            result = contact.getName().compareToIgnoreCase(contact1.getName());
        return result;
    }
}
