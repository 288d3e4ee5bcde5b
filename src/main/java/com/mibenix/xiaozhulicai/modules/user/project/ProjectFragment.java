/*
 * Shows one paged list of the user's projects for a single type key, and downloads and opens
 * project PDFs. The key arrives through newInstance's arguments. loadData and pull-to-refresh load
 * page 1, and the load-more footer asks for the next page only when the list holds whole ten-item
 * pages. Replies pass through handleResponse, which sets the footer, and onProjectsLoaded, which
 * replaces or extends the shared projects list and rolls page back when nothing came. downloadFile
 * streams a file to storage off the main thread, marks it complete in SpUtils, then opens it in a
 * PDF viewer or offers to share it.
 */
package com.mibenix.xiaozhulicai.modules.user.project;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.download.HttpClients;
import com.mibenix.xiaozhulicai.base.AbsFragment;
import com.mibenix.xiaozhulicai.bean.Download;
import com.mibenix.xiaozhulicai.bean.Projects;
import com.mibenix.xiaozhulicai.utils.SpUtils;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 我的项目fragment
 */

public class ProjectFragment extends AbsFragment {
  @BindView(R.id.rv_list)
  RecyclerView mRvList;
  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout mSwipeRefreshLayout;
  /**
   * Current 1-based page; it is raised before a load-more request and lowered again when that
   * request fails or returns nothing.
   */
  protected int page=1;
  protected String type;
  /**
   * Backing list passed to the adapter; it is cleared on page 1 and appended to on later pages,
   * each change followed by notifyDataSetChanged on the outer wrapper.
   */
  protected List<Projects.ListBean> projects=new ArrayList<>();
  protected ProjectAdapter adapter;
  protected EmptyWrapper headerAdapter;
  protected LoadMoreWrapper wrapperAdapter;
  protected View emptyView;
  protected View moreView;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments type stays null and setupRecyclerView fails on type.equals, so the
    // fragment must be created through newInstance.
    Bundle arg = getArguments();
    if(arg !=null)
    {
      type = arg.getString("type");
      page = arg.getInt("page");
    }
  }
  /**
   * The key decides which list the server returns and which projectType setupRecyclerView passes
   * to the adapter; the page always starts at 1.
   */
  public static ProjectFragment newInstance(String type) {

    Bundle args = new Bundle();
    args.putString("type",type);
    args.putInt("page",1);
    ProjectFragment fragment = new ProjectFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void initViews() {
      setupRecyclerView(R.layout.item_project);
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_common_list;
  }

  @Override public void loadData() {
    page=1;
    loadPage(page,type);
  }
  LinearLayoutManager layoutManager;
  public void setupRecyclerView(int layoutId){
    layoutManager=new LinearLayoutManager(getContext());
    layoutManager.setSmoothScrollbarEnabled(true);
    layoutManager.setAutoMeasureEnabled(true);
    mRvList.setLayoutManager(layoutManager);
    mRvList.setHasFixedSize(true);
    // Maps the key to the adapter's project type: "biding" gives 1, "incoming" 2, "completed" 3,
    // and any other key keeps 1.
    int projectType=1;
    if(type.equals(bidingKey)){
      projectType=1;
    }else if(type.equals(incomingKey)){
      projectType=2;
    }else if(type.equals(completedKey)){
      projectType=3;
    }
       adapter=new ProjectAdapter(getContext(),layoutId,projects,projectType);
    emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty, mRvList, false);
    moreView = LayoutInflater.from(getContext()).inflate(R.layout.item_more, mRvList, false);
    ImageView imageView = (ImageView) emptyView.findViewById(R.id.view_empty);
    imageView.setImageResource(R.drawable.ic_project_null);

           // EmptyWrapper shows emptyView when the project adapter has no items, and
           // LoadMoreWrapper adds moreView as a footer around that; the RecyclerView holds the
           // outer wrapper, so change notices go to wrapperAdapter.
           headerAdapter=new EmptyWrapper<>(adapter);
       wrapperAdapter=new LoadMoreWrapper<>(headerAdapter);
       headerAdapter.setEmptyView(emptyView);
       wrapperAdapter.setLoadMoreView(moreView);
       mRvList.setAdapter(wrapperAdapter);
    wrapperAdapter.setOnLoadMoreListener(() -> {
      // Loads only when the list holds full ten-item pages: 20 items passes and loads page 3,
      // while 15 or 0 items do nothing. ++page raises the field before the call, which is why the
      // failure paths lower it again.
      if (adapter.getItemCount()%10==0&&adapter.getItemCount()>=10){
        loadPage(++page,type);
      }
    });
    setRefreshColors(mSwipeRefreshLayout);
    // A refresh restarts at page 1, which makes onProjectsLoaded replace the list instead of
    // appending to it.
    mSwipeRefreshLayout.setOnRefreshListener(() -> {
      page=1;
      loadPage(page,type);
    });
    adapter.setOnDownloadListener(this::downloadFile);
  }
  /**
   * These keys must match the ones the activity passes to newInstance, or the type mapping above
   * falls back to 1.
   */
  protected String bidingKey = "biding";
  protected String incomingKey = "incoming";

  protected String completedKey = "completed";
  /**
   * Set true by showLoadingMore and false by showNoMore.
   */
  protected boolean hasMore=true;
  /**
   * page1 is the page sent to the server; the rollback in the callbacks uses the field page, which
   * holds the same value when load-more calls this. The reply is observed on the main thread, and
   * the subscription is dropped when the fragment is destroyed.
   */
  protected void loadPage(int page1,String type) {
       ApiClient.getInstance().createService(ApiService.class)
        .getInvestItems(getUser().getPhone(),getUser().getToken(),String.valueOf(page1),type,"YOUR_APP_KEY","ad")
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(FragmentEvent.DESTROY))
         .subscribe(new Subscriber() {
           @Override public void onNext(Object o) {
             handleResponse((Projects) o);
           }
           @Override public void onCompleted() {

           }
           @Override public void onError(Throwable throwable) {
            // Stops the spinner and undoes a load-more increment, as onProjectsLoaded does.
            mSwipeRefreshLayout.setRefreshing(false);
            if (page>1) page--;
            showToast(R.string.error_common);
           }
           // A page of exactly 10 keeps the loading footer, and a shorter page shows the no-more
           // text, so 7 items on page 2 show no-more. A non-200 state stops the spinner, undoes
           // the page increment and shows the server message.
           public void handleResponse(Projects projects){
             if (projects.getState()==200){
               if (projects.getList().size()==10){
                 showLoadingMore();
               }else{
                 showNoMore();
               }
                         onProjectsLoaded(projects);
             }else{
               mSwipeRefreshLayout.setRefreshing(false);
               if (page>1) page--;
               showToast(projects.getMsg());
               showNoMore();
             }
           }
        });


  }

 /**
  * Page 1 empties the list first so a refresh replaces old rows. An empty later page lowers page
  * again: after page 3 returns nothing, page is 2 and the next load-more asks for page 3 again.
  * The refresh spinner is stopped in every case.
  */
 public void onProjectsLoaded(Projects loaded){
   if (page==1){
     projects.clear();
     wrapperAdapter.notifyDataSetChanged();
   }
   if (loaded.getList().size()>0){
     projects.addAll(loaded.getList());
     wrapperAdapter.notifyDataSetChanged();
   }else if (page>1){
     page--;
   }

         mSwipeRefreshLayout.setRefreshing(false);

 }

  public void showLoadingMore() {
    hasMore=true;
    moreView.findViewById(R.id.tv_tip_no_more).setVisibility(View.GONE);
    moreView.findViewById(R.id.progress_more).setVisibility(View.VISIBLE);
  }

  public void showNoMore() {
    hasMore=false;
    moreView.findViewById(R.id.tv_tip_no_more).setVisibility(View.VISIBLE);
    moreView.findViewById(R.id.progress_more).setVisibility(View.GONE);
  }

  public void openPdf(File file) {
    PackageManager pm = getContext().getPackageManager();
    Uri uri;
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    if(Build.VERSION.SDK_INT>=24){
      uri= FileProvider.getUriForFile(getContext(),"com.mibenix.xiaozhulicai.fileprovider",file);
    }else{
      uri=Uri.fromFile(file);
    }

    intent.setDataAndType(uri,"application/pdf");
    if(pm!=null&&pm.queryIntentActivities(intent,0).size()>0){
      startActivity(Intent.createChooser(intent, "选择软件打开PDF"));
    }else{
      shareFile(file);
    }

  }

  /**
   * Saves under the public Downloads directory, or the app's files directory if that path does not
   * exist, named after the last URL segment. The SpUtils flag keyed by the absolute path is set
   * only when a download reaches 100, so a file left by an interrupted download is deleted and
   * fetched again rather than opened.
   */
  public void downloadFile(String url){
    showLoading();
    String downPath=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    .getPath();
    File filePath=new File(downPath);
    if(!filePath.exists()){
      downPath=getContext().getFilesDir().getPath();
    }
    final File file=new File(downPath+ File.separator +getFileName(url));
    if(file.exists()&& SpUtils.getInstance().getBoolean(file.getAbsolutePath())){
      openPdf(file);
      hideLoading();
    }
    else{
      if(file.exists())
        file.delete();
      // Asking for identity encoding stops OkHttp from gzip-decoding the body, which would leave
      // contentLength unknown; downloadToFile divides by that length to get progress.
      Observable.just(HttpClients.client.newCall(new Request.Builder()
              .addHeader("Accept-Encoding","identity").url(url).build()))
          .subscribeOn(Schedulers.io())
          .map((call)->{
          try {
            return  call.execute();
          } catch (IOException e) {
            e.printStackTrace();
            // On failure the error goes on to the subscriber, which hides the loading indicator.
            throw new RuntimeException(e);
          }})
          .observeOn(Schedulers.io()).flatMap(new Func1<Response, Observable<Download>>() {
        @Override public Observable<Download> call(Response response) {
          return downloadToFile(response,file);
        }
      }).observeOn(AndroidSchedulers.mainThread()).subscribe(download -> {
      if(download.getProgress()==100){
        hideLoading();
        SpUtils.getInstance().putBoolean(file.getAbsolutePath(),true);
        openPdf(file);
      }
     },e->{Logger.e(e.getMessage());hideLoading();showToast(R.string.error_common);});
    }
  }

  /**
   * Sends the file as an EXTRA_STREAM of type application/pdf, choosing the URI the same way
   * openPdf does.
   */
  private void shareFile(File file){
    Intent intent=new Intent();
    intent.setAction(Intent.ACTION_SEND);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    Uri uri=null;
    if(Build.VERSION.SDK_INT>=24){
      uri= FileProvider.getUriForFile(getContext(),"com.mibenix.xiaozhulicai.fileprovider",file);
    }else{
      uri=Uri.fromFile(file);
    }
    intent.putExtra(Intent.EXTRA_STREAM, uri);
    intent.setType("application/pdf");
    startActivity(intent);
  }

  /**
   * Copies the body into file in 4096-byte chunks and emits one reused Download object. Progress
   * goes out once more than two seconds have passed since the last report: 1,000,000 of 4,000,000
   * bytes gives (int)(0.25 * 100) = 25, and a zero content length skips these reports. After the
   * last chunk it emits progress 100, with current size set to the content length, then completes.
   * BUFFER holds emissions the subscriber has not taken yet.
   */
  private Observable < Download >  downloadToFile(Response response,final File file){
    return Observable.create(new Action1<Emitter<Download>>(){
      @Override
      public void call(Emitter<Download> subscriber) {
        if (response != null) {
          Download download=new Download();
          FileOutputStream os = null;
          InputStream is = null;

          try {
            byte[] buff = new byte[1024 * 4];
            is = response.body().byteStream();
            os = new FileOutputStream(file);
            long currentLength = 0;
            long startTime = System.currentTimeMillis();
            long totalLength = response.body().contentLength();

            while (true) {
              int length = is.read(buff);
              if (length == -1) {
                break;
              }
              os.write(buff, 0, length);
              currentLength = length + currentLength;
              long current = System.currentTimeMillis();
              long achieveTime = current - startTime;
              // report progress at most every two seconds
              if (achieveTime > 2000) {
                if(totalLength!=0){
                  int progress = (int) ((float) currentLength / totalLength * 100);
                  download.setTotalFileSize(totalLength);
                  download.setCurrentFileSize(currentLength);
                  download.setProgress(progress);
                  subscriber.onNext(download);
                }
                startTime = System.currentTimeMillis();
              }
            }
            download.setProgress(100);
            download.setCurrentFileSize(totalLength);
            os.flush();
            subscriber.onNext(download);
            subscriber.onCompleted();
          } catch (IOException e) {
            subscriber.onError(e);
            Logger.e(e.getMessage());
          } finally {
            try {
              if (is != null)
               is.close();
              if (os != null)
               os.close();
            } catch (IOException e) {
              Logger.e(e.getMessage());
              subscriber.onError(e);
            }
          }
        }

      }
    }, Emitter.BackpressureMode.BUFFER);
  }
  /**
   * Takes everything after the last '/', so a path ending in "/docs/plan.pdf" gives "plan.pdf". A
   * string with no '/' comes back whole, since lastIndexOf gives -1 and the substring starts at 0.
   */
  private String getFileName(String url){
    return url.substring(url.lastIndexOf("/")+1,url.length());
  }
}
