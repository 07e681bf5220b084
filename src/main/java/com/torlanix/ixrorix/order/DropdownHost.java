package com.torlanix.ixrorix.order;

/** A dropdown its content and overlay can close. */
public interface DropdownHost {
    /**
     * Closes the dropdown. The caller hands over a DropdownLayout.CloseCallback with the request.
     */
    void close(DropdownLayout.CloseCallback callback);
}
