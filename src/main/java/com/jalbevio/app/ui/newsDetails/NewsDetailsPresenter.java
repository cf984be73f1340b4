/*
 * Supplies the news details sheet with the item selected in the LocalDataSource singleton, plus
 * values derived from it: the display mode, the image link, a relative post date and the bare
 * domain of the source link.
 */
package com.jalbevio.app.ui.newsDetails;

import com.jalbevio.app.models.local.LocalDataSource;
import com.jalbevio.app.models.objects.News;
import com.jalbevio.app.utils.DisplayUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class NewsDetailsPresenter implements NewsDetailsContract.Presenter {

    private LocalDataSource localDataSource;
    private News selectedNews;
    private SimpleDateFormat apiFormat;

    public NewsDetailsPresenter()
    {
        this.localDataSource = LocalDataSource.getInstance();
        // The item is captured once here, while getSelectedNews reads the singleton at each call,
        // so the two differ if the selection changes later.
        this.selectedNews = getSelectedNews();
        // Pattern used to parse the stored post date, in the device's default locale.
        this.apiFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    @Override
    public boolean isWebViewOnly() {
        // Only the "articles" category gets reader mode; every other category is shown web-only.
        return !selectedNews.getCategory().equals("articles");
    }

    @Override
    public News getSelectedNews() {
        return localDataSource.selectedNews;
    }

    @Override
    public String getNewsImage() {
        if (selectedNews.getImg() != null && !selectedNews.getImg().trim().isEmpty())
            return selectedNews.getImg();
        else
            return null;
    }

    public String getPostDate()
    {
        return DisplayUtils.calculateDateDurationText(selectedNews.getPostDate(), apiFormat);
    }

    public String extractFullDomainFromUrl(){

        String url = selectedNews.getSrcUrl();
        int length = url.length();
        StringBuilder domain = new StringBuilder();
        int doubleSlashIndex = url.indexOf("https://");

        if (doubleSlashIndex == -1)
            doubleSlashIndex = url.indexOf("http://") + 7;
        else
            doubleSlashIndex = doubleSlashIndex + 8;

        for (int i = doubleSlashIndex; i < length; i++){

            char currentChar = url.charAt(i);

            if (currentChar  ==  '/')
                break;

            domain.append(currentChar);
        }

        return domain.toString().replace("www.","");
    }
}
