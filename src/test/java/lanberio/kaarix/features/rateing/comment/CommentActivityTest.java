/*
 * Robolectric tests of CommentActivity, the list of comments on a worker's profile. commentsOfAli
 * reaches it through the comments button on WorkerDetailsActivity and waits for a known comment
 * text, so the rows are bound before a test touches them. row then reads a row's view holder by
 * adapter position. Replies, edits and likes are made in the UI and checked twice: on screen, and
 * by reading the comments back from the server as another account through aliComments.
 */
package lanberio.kaarix.features.rateing.comment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsActivity;
import lanberio.kaarix.features.user.AccountHost;
import server.RouteSpy;

public class CommentActivityTest extends AccountHost {

    /** The comments page of Ali's profile, opened from the profile's comments button. */
    private CommentActivity commentsOfAli(String viewer) throws Exception {
        signIn(viewer);
        // The profile is started directly by id. Whether the signed-in viewer owns it decides
        // which buttons the rows show.
        WorkerDetailsActivity details = (WorkerDetailsActivity) start(new Intent(app, WorkerDetailsActivity.class).putExtra("USER_ID", ALI)).get();
        waitUntil(() -> screen(details).contains("لوله‌کشی آب"));
        details.findViewById(R.id.btnComments).performClick();
        // nextStarted gives the intent that the button started, and the test then starts that
        // activity itself.
        CommentActivity comments = (CommentActivity) start(nextStarted(details)).get();
        waitUntil(() -> screen(comments).contains("لوله‌کشی گاز منزل را با دقت انجام داد."));
        return comments;
    }

    private static View row(CommentActivity comments, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not bound, so
        // callers only pass rows already on screen.
        return ((RecyclerView) comments.findViewById(R.id.rvComment)).findViewHolderForAdapterPosition(position).itemView;
    }

    private String aliComments() throws Exception {
        // Reading as a separate account shows what the server stored, not what the screen holds.
        return call("GET", "api/Data/GetUserComments?userId=" + ALI, "09120000005", null);
    }

    @Test
    public void theWorkerRepliesToACommentAndTheReplyComesBackFromTheServer() throws Exception {
        CommentActivity comments = commentsOfAli("09120000001");
        View hosseins = row(comments, 1);
        // The reply box and its send button are inside the row itself.
        hosseins.findViewById(R.id.btnReplay).performClick();
        ((EditText) hosseins.findViewById(R.id.edtReplayMessage)).setText("ممنون از اعتماد شما");
        hosseins.findViewById(R.id.btnReplaySend).performClick();
        waitUntil(() -> screen(comments).contains("ممنون از اعتماد شما"));
        assertTrue(aliComments().contains("\"Replay\":\"ممنون از اعتماد شما\""));

        // Starting the same intent again loads the comments afresh, showing that the reply was
        // stored and not only drawn on screen.
        CommentActivity again = (CommentActivity) start(comments.getIntent()).get();
        waitUntil(() -> screen(again).contains("ممنون از اعتماد شما"));
    }

    @Test
    public void aServerErrorOnTheCommentsOffersARetry() throws Exception {
        signIn("09120000006");
        WorkerDetailsActivity details = (WorkerDetailsActivity) start(new Intent(app, WorkerDetailsActivity.class).putExtra("USER_ID", ALI)).get();
        waitUntil(() -> screen(details).contains("لوله‌کشی آب"));
        // The failure is armed after the profile has loaded, so only the first comments request
        // fails and the retry then succeeds.
        RouteSpy.fail(server, "GET /api/Data/GetUserComments", 1, 500);
        details.findViewById(R.id.btnComments).performClick();
        CommentActivity comments = (CommentActivity) start(nextStarted(details)).get();
        waitUntil(() -> comments.findViewById(R.id.btnRetry) != null && comments.findViewById(R.id.btnRetry).isShown());
        comments.findViewById(R.id.btnRetry).performClick();
        waitUntil(() -> screen(comments).contains("لوله‌کشی گاز منزل را با دقت انجام داد."));
    }

    @Test
    public void theWorkerEditsHisReply() throws Exception {
        CommentActivity comments = commentsOfAli("09120000001");
        View saras = row(comments, 0);
        // The edit button fills the editor with the existing reply.
        saras.findViewById(R.id.btnReplayEdit).performClick();
        EditText editor = saras.findViewById(R.id.edtReplayMessage);
        assertEquals("خواهش می‌کنم، در خدمتم.", editor.getText().toString());
        editor.setText("خواهش می‌کنم، باز هم در خدمتم.");
        saras.findViewById(R.id.btnReplaySend).performClick();
        waitUntil(() -> screen(comments).contains("باز هم در خدمتم"));
        assertTrue(aliComments().contains("\"Replay\":\"خواهش می‌کنم، باز هم در خدمتم.\""));
    }

    @Test
    public void aVisitorLikesACommentAndATapOnTheSameChoiceTakesItBack() throws Exception {
        CommentActivity comments = commentsOfAli("09120000006");
        // A visitor gets no reply button on the rows.
        assertEquals(View.GONE, row(comments, 0).findViewById(R.id.btnReplay).getVisibility());
        row(comments, 1).findViewById(R.id.likeCommentView).performClick();
        // The like count is shown in Persian digits.
        waitUntil(() -> "۱".equals(((TextView) row(comments, 1).findViewById(R.id.txtLikeCountComment)).getText().toString()));
        assertTrue(aliComments().contains("\"LikeCount\":1"));

        shadowOf(getMainLooper()).idle();
        // Tapping the same choice again withdraws the like, which takes the count from one back to
        // zero, both on screen and on the server.
        row(comments, 1).findViewById(R.id.likeCommentView).performClick();
        waitUntil(() -> "۰".equals(((TextView) row(comments, 1).findViewById(R.id.txtLikeCountComment)).getText().toString()));
        assertTrue(!aliComments().contains("\"LikeCount\":1"));
    }
}
