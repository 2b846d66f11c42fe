// Stand-in for the QQ SDK: the sign-in token a QQAuth hands to UserInfo and QQShare (which ignore it).
package com.tencent.connect.auth;

public class QQToken {
}
