// Stand-in for the Easemob 2.x SDK: the base of the message bodies kept in the in-process chat store.
package com.easemob.chat;

import java.io.Serializable;

public abstract class MessageBody implements Serializable {
}
