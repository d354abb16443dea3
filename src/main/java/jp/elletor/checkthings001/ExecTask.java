/*
 * Runs either an HTTPS POST or a batch of SQL statements on a background thread and hands a string
 * result back on the UI thread through a Listener. doInBackground picks the mode from its first
 * argument and keeps the rows of the last SQL statement in list for getList. onPostExecute then
 * passes the result string to the listener set by setListener. The SQL path reads its database
 * settings from string resources through the static MainActivity instance, so that activity must
 * have run onCreate first.
 */
package jp.elletor.checkthings001;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

    /** DBの操作と通信
     * Task内処理の時系列
     * 　onPreExecute() →　doInBackground() →　onPostExecute()　の順に実行される。
     */

    public class ExecTask extends AsyncTask<String, Void, String> {

        /**
         * Filled from string resources on the SQL path just before the helper is built.
         */
        String DBinsert; // DB名
        String DBasset;  // asset名
        private int DBversion; // current version
        private DBHelper helper;

        // result保持用
        ArrayList<String[]> list;
    // 戻り値の取得に必要
    private Listener listener;


        @Override
        protected String doInBackground(String... params){

            // params[0] が https のURLなら POST、それ以外は全引数をSQLとして実行する
            String urlString = params[0];
            String parameters = "";
            // A second argument becomes the form body number=<value> with no URL encoding; e.g.
            // arguments (url, "42") post number=42.
            if(params.length >= 2){
                parameters = "number=" + params[1];
            }

            StringBuilder result = new StringBuilder();

            // A first argument containing "https" anywhere is treated as a URL; otherwise every
            // argument, the first included, is run as SQL.
            if(urlString.contains("https")) {

                HttpURLConnection con = null;
                OutputStream out = null;
                try {
                    URL url = new URL(urlString);
                    con = (HttpURLConnection)url.openConnection();
                    con.setRequestMethod("POST");
                    // Redirects are not followed, so a 3xx reply counts as a non-OK status and
                    // leaves the result empty.
                    con.setInstanceFollowRedirects(false);
                    con.setDoOutput(true);
                    // 接続のタイムアウト設定
                    con.setReadTimeout(10000);
                    // Both timeouts are in milliseconds: 10 seconds to read and 20 seconds to
                    // connect.
                    con.setConnectTimeout(20000);
                    con.connect();
                    try {
                        out = con.getOutputStream();
                    /* 送信 */
                        out.write(parameters.getBytes("UTF-8"));
                        out.flush();
                        Log.d("debug","flush" + (params.length >= 2 ? params[1] : ""));

                    } catch (IOException e) {
                        // A failed write is only logged; the code still goes on to ask for the
                        // response code.
                        e.printStackTrace();
                    } finally {
                        if (out != null) {
                            out.close();
                        }
                    }

                    final int status = con.getResponseCode();

                    // Only a 200 response is read. Lines are joined with no separator, so line
                    // breaks in the body are lost, and the reader uses the platform default
                    // charset.
                    if (status == HttpURLConnection.HTTP_OK) {
                        final InputStream in = con.getInputStream();
                        final InputStreamReader inReader = new InputStreamReader(in);
                        final BufferedReader bufReader = new BufferedReader(inReader);
                        String line = null;
                        // 1行ずつテキストを読み込む
                        while((line = bufReader.readLine()) != null) {
                            result.append(line);
                        }
                        in.close();
                    }
                    // HttpURLConnection を解放
                } catch (IOException e) {
                    // Network errors are only logged, and the listener then receives an empty
                    // string like any other result.
                    e.printStackTrace();
                } finally {
                    if (con != null) {
                        con.disconnect();
                    }
                }
            } else {
                final Context context = MainActivity.getInstance();
                DBversion = Integer.parseInt(context.getString(R.string.db_version)); // DB version
                DBasset = context.getString(R.string.db_asset);  // asset name
                DBinsert = context.getString(R.string.db_insert);  // Insert先
                // Built with the same three resource values that MainActivity uses, so both refer
                // to the same installed file.
                if(helper == null) helper = new DBHelper(context, DBversion, DBasset, DBinsert);

                    /* 引数の数だけsql文を実行する（引数は複数持たせることが可能） */
                for (int i = 0; i < params.length; i++) {
                    // Each call overwrites list, so after the loop it holds only the rows of the
                    // last statement; earlier statements run only for their effect.
                    list = helper.executeSQL(params[i]);
                }

                // The SQL path always reports the fixed text "operated DB"; callers read the rows
                // through getList.
                result.append("operated DB");


            }

            return result.toString();
        }



    /**
     * Null until the SQL path has run; read it from onSuccess, since doInBackground writes it on
     * the worker thread.
     */
    public ArrayList<String[]> getList() {
        return list;
    }


        // 入力ストリームを読み込んで文字列で返す
        public String readInputStream(final InputStream in)
                throws IOException, UnsupportedEncodingException {

            // Decodes as UTF-8 and joins lines without separators; the stream is closed here, and
            // a failure to close is only logged.
            StringBuffer sb = new StringBuffer();
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            try {
                in.close();
            } catch (Exception e) {e.printStackTrace();}
            return sb.toString();
        }

        @Override
        protected void onPostExecute(String result){
            // Activityに結果を返す
            super.onPostExecute(result);
            // Without a listener, the result is dropped.
            if (listener != null) {
                listener.onSuccess(result);
            }
        }

        // 戻り値をアクティビティに渡す関数用のリスナー
        interface Listener {
            void onSuccess(String serverMsg);
        }

        // Activity側でリスナーをセット
        void setListener(Listener listener) {
            this.listener = listener;
        }


    }
