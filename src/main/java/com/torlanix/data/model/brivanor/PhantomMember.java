package com.torlanix.data.model.brivanor;

/** Whether the logged-in member is a phantom member (one without a completed membership), with the backend's message. */
public class PhantomMember {
    /**
     * This is true for a phantom member. A reply without the key leaves it false.
     */
    public boolean Data;
    public String Message;
}
