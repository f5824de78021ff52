/*
 * Starts the article list screen once per slug, passing the slug's ordinal as an extra, and checks
 * the first rows, the paging and where a tapped row leads. The helper open waits until the list
 * holds an exact row count, so each call also checks the size of that slug's first page. A single
 * test logs in as a customer. It takes the video slug through a second page and then moves on to
 * the other four slugs.
 */
package com.midevan.thanhduoc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.activity.WebViewActivity;
import com.midevan.thanhduoc.activity.article.ArticleActivity;
import com.midevan.thanhduoc.utils.Constance.TYPE_SLUG;

import org.junit.Test;

/** Each slug's articles, page by page; a video opens as a view intent, an article in the web view. */
public class ArticleTest extends AppTestBase {

    /**
     * Waiting for an exact count rather than any rows is what checks the page size: 20 for videos
     * and 4, 3, 3 and 3 for the other slugs.
     */
    private static RecyclerView open(TYPE_SLUG slug, int rows) {
        ArticleActivity screen = start(ArticleActivity.class,
                intent(ArticleActivity.class).putExtra(ArticleActivity.KEY_SLUG, slug.ordinal()));
        RecyclerView list = screen.findViewById(R.id.rcv_guide);
        waitUntil(() -> rows(list) == rows);
        return list;
    }

    @Test
    public void eachSlugListsItsArticlesPageByPageAndOpensThem() {
        login(CUSTOMER, "khach123");
        RecyclerView videos = open(TYPE_SLUG.VIDEO, 20);
        assertEquals("Video 26: hướng dẫn sử dụng sản phẩm", text(row(videos, 0), R.id.tv_title));
        assertEquals("Thứ 7, 23/03/2024", text(row(videos, 0), R.id.tv_time));
        // The first page stops at 20 rows. Scrolling to the end loads the rest, and 26 rows in all
        // means a second page of 6, which runs down to Video 1.
        scrollToEnd(videos);
        waitUntil(() -> rows(videos) == 26);
        assertEquals("Video 1: hướng dẫn sử dụng sản phẩm", text(row(videos, 25), R.id.tv_title));
        // A video row opens a view intent on its link instead of an in-app screen. The feedback
        // row below opens the web view screen instead.
        row(videos, 25).performClick();
        Intent video = nextStarted();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=td-video-01", video.getDataString());

        assertEquals("Đào tạo cộng tác viên - bài 4", text(row(open(TYPE_SLUG.TRAINING, 4), 0), R.id.tv_title));
        assertEquals("Sự kiện kinh doanh tháng 3", text(row(open(TYPE_SLUG.EVENT_BUSINESS, 3), 0), R.id.tv_title));
        assertEquals("Câu chuyện thành công số 3", text(row(open(TYPE_SLUG.SUCCESS_STORY, 3), 0), R.id.tv_title));
        RecyclerView feedback = open(TYPE_SLUG.FEED_BACK, 3);
        // Looked up from the root view, this id is the screen bar's title, which shows the
        // feedback heading. Each row uses the same id for its own title.
        assertEquals("Góp ý", text(feedback.getRootView(), R.id.tv_title));
        assertEquals("Phản hồi khách hàng số 3", text(row(feedback, 0), R.id.tv_title));
        row(feedback, 0).performClick();
        Intent article = nextStarted();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("https://pharmacy.example/bai-viet/feedback-39", article.getStringExtra(WebViewActivity.KEY_URL));
        assertEquals("Phản hồi khách hàng số 3", article.getStringExtra(WebViewActivity.KEY_TITLE));
    }
}
