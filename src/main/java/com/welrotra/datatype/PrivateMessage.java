/*
 * Holds one private message (its text, time, direction flag and the User on the other side), each
 * behind a plain getter and setter.
 */
package com.welrotra.datatype;

import java.io.Serializable;
import java.util.Date;

/**
 * One private message exchanged with a user; fromOrTo tells its direction.
 */
public class PrivateMessage implements Serializable {
  private static final long serialVersionUID = 1L;

  private Integer id = null;
  private String content = null;
  private Date createTime = null;
  /**
   * A primitive boolean, unlike the other fields, so it starts false rather than null and an unset
   * direction cannot be told apart from false.
   */
  private boolean fromOrTo;
  private User user = null;

  public Integer getId() {
    return id;
  }
  public void setId(Integer id) {
    this.id = id;
  }

  public String getContent() {
    return content;
  }
  public void setContent(String content) {
    this.content = content;
  }

  public Date getCreateTime() {
    return createTime;
  }
  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }

  public boolean isFromOrTo() {
    return fromOrTo;
  }
  public void setFromOrTo(boolean fromOrTo) {
    this.fromOrTo = fromOrTo;
  }

  public User getUser() {
    return user;
  }
  public void setUser(User user) {
    this.user = user;
  }
}
