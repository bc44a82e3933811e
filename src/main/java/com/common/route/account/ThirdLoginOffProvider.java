package com.common.route.account;

/** Third-party account logoff, reached through app.route.ThirdLoginOffHelper. */
public interface ThirdLoginOffProvider {
    void doLogOff();

    void doLogOffSuccess();
}
