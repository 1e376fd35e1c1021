package unnamed;

import java.util.List;

public class BannerResponse extends BaseResponse2 {
    private String applyTo;
    private List<Banner> response;

    public String getApplyTo() {
        return applyTo;
    }

    public List<Banner> getResponse() {
        return response;
    }
}
