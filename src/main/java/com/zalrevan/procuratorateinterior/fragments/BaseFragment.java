/*
 * Serves as a support-library Fragment base class that writes a MyLog line at each lifecycle
 * callback, then passes control to the superclass. Subclasses can override its empty hooks for
 * finding views, initial data, pull-to-refresh and load-more. ContactsFragment overrides the view
 * hook and then calls the base version. In onResume the fragment also stores a reference to itself
 * in a field.
 */
package com.zalrevan.procuratorateinterior.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrevan.procuratorateinterior.utils.currency.MyLog;

public class BaseFragment extends Fragment
{
    private static final String  TAG = "BaseFragment";
    /**
     * Starts as null and is set to this same instance on each onResume. It is never cleared here,
     * so it stays set after pause or destroy.
     */
    BaseFragment baseFragment;


    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        MyLog.I("BaseFragmentonAttach...");
    }

    /**
     * Both start as null, and nothing in this class assigns them, so a subclass must set them
     * before use.
     */
    protected FragmentManager     mFragmentManager     = null;
    protected FragmentTransaction mFragmentTransaction = null;
    /**
     * 加载控件
     */
    void findView() {

    }

    /**
     * Empty hook that receives the inflated root view. Overriders may call it last, after their
     * own setup.
     */
    void findView(View v) {

    }

    /**
     * 初始化数据
     */
    void initialization() {

    }

    /**
     * 下拉刷新
     */
    public void Refresh() {

    }

    /**
     * 上拉加载
     */
    public void addMore() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MyLog.I("BaseFragmentonCreate...");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        MyLog.I("BaseFragmentonCreateView...");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        MyLog.I("BaseFragmentonActivityCreated...");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart()
    {
        MyLog.I("BaseFragmentonStart...");
        super.onStart();
    }

    @Override
    public void onResume()
    {
        // Logs the field before and after the assignment, so the first resume logs null and then
        // this instance.
        MyLog.I("BaseFragmentonResume... baseFragment=" + baseFragment);
        baseFragment = this;
        MyLog.I("BaseFragmentonResume... baseFragment=" + baseFragment);
        super.onResume();
    }


    @Override
    public void onPause()
    {
        MyLog.I("BaseFragmentonPause...");
        super.onPause();
    }

    @Override
    public void onStop()
    {
        MyLog.I("BaseFragmentonStop...");
        super.onStop();
    }

    @Override
    public void onDestroyView()
    {
        MyLog.I("BaseFragmentonDestroyView...");
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        MyLog.I("BaseFragmentonDestroy...");
        super.onDestroy();
    }

}
