/*
 * Pairs a presenter's start and destroy calls with a view that receives that presenter.
 */
package com.obdator.bsd.base;

public interface BaseContract {

    interface Presenter {
        void start();

        void destroy();
    }

    interface View<T extends Presenter> {

        void setPresenter(T presenter);

        void showLoading();

        void showError(int code);
    }

}
