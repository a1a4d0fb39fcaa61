/*
 * Requests topic data for an optional user. It maps the reply's topics, channels with their nested
 * banners, and paotui channels into local Topic, Channel and Banner objects. Each list is stored
 * only when the reply has it, as TOPICS, CHANNELS and PAOTUI_CHANNELS, along with an
 * out-of-service link, a new-user gifts URL and the whole parsed reply. A non-zero STATUS adds
 * nothing to the map, not even STATUS_MESSAGE.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsBanner;
import com.fennetor.protocol.CsChannel;
import com.fennetor.protocol.CsRequest;
import com.fennetor.protocol.CsTopic;
import com.fennetor.protocol.CsTopicRequest;
import com.fennetor.protocol.CsTopicResponse;
import com.welrotra.datatype.Banner;
import com.welrotra.datatype.Channel;
import com.welrotra.datatype.Topic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopicHandler extends BaseRequestSender {
	private static final CsRequest.ActionType actionType = CsRequest.ActionType.Topic;
	private static TopicHandler instance = null;

	@Override
	CsRequest.ActionType getActionType() {
		return actionType;
	}

	@Override
	Map<String, Object> handleResponse(String response, Map<String, Object> params) {
		// Read outside the try, so a missing STATUS throws to the caller instead of being logged.
		int statusCode = (Integer) params.get("STATUS");

		try {
			Gson gson = new Gson();
			CsTopicResponse csTopicResponse = gson.fromJson(response,
                    CsTopicResponse.class);
			if (statusCode == 0) {

				// Each topic copies its fields one by one, and an empty list stores an empty
				// TOPICS list.
				List<CsTopic> csTopicList = csTopicResponse.getTopics();
				if (csTopicList != null) {
					List<Topic> topicList = new ArrayList<Topic>();
					for (CsTopic csTopic : csTopicList) {
						Topic topic = new Topic();
						topic.setImageUrl(csTopic.getImageUrl());
                        topic.setImageUrl2(csTopic.getImageUrl2());
						topic.setLinkUrl(csTopic.getLinkUrl());
						topic.setTitle(csTopic.getTitle());
						topic.setSubTitle(csTopic.getSubTitle());
						topic.setColor(csTopic.getColor());
						topic.setImageUrl2(csTopic.getImageUrl2());
						topic.setShowType(csTopic.getShowType());
						topicList.add(topic);
					}
					params.put("TOPICS", topicList);
				}
				List<CsChannel> csChannelList = csTopicResponse.getChannels();
				if (csChannelList != null) {
					List<Channel> channelList = new ArrayList<Channel>();
					for (CsChannel csChannel : csChannelList) {
						Channel channel = new Channel();
						channel.setImageUrl(csChannel.getImageUrl());
						channel.setTag(csChannel.getTag());
						channel.setDisplayTag(csChannel.getDisplayTag());
						channel.setPriority(csChannel.getPriority());
						channel.setLinkUrl(csChannel.getLinkUrl());
						channel.setType(csChannel.getType());
						channel.setSubTags(csChannel.getSubTags());

						// Only the regular channels carry banners; a channel whose banner list is
						// null gets none set. The paotui channels below copy the same fields but
						// skip banners entirely.
						List<CsBanner> csBannerList = csChannel.getBanners();
						if (csBannerList != null) {
							List<Banner> bannerList = new ArrayList<Banner>();
							for (CsBanner csBanner : csBannerList) {
								Banner banner = new Banner();
								banner.setImageUrl(csBanner.getImageUrl());
								banner.setLinkUrl(csBanner.getLinkUrl());
								banner.setDescription(csBanner.getDescription());
								bannerList.add(banner);
							}
							channel.setBanners(bannerList);
						}
						channelList.add(channel);
					}
					params.put("CHANNELS", channelList);
				}
				List<CsChannel> paotuiCsChannelList = csTopicResponse.getPaotuiChannels();
				if (paotuiCsChannelList != null) {
					List<Channel> paotuiChannelList = new ArrayList<Channel>();
					for (CsChannel csChannel : paotuiCsChannelList) {
						Channel channel = new Channel();
						channel.setImageUrl(csChannel.getImageUrl());
						channel.setTag(csChannel.getTag());
						channel.setDisplayTag(csChannel.getDisplayTag());
						channel.setPriority(csChannel.getPriority());
						channel.setLinkUrl(csChannel.getLinkUrl());
						channel.setType(csChannel.getType());
						channel.setSubTags(csChannel.getSubTags());
						paotuiChannelList.add(channel);
					}
					params.put("PAOTUI_CHANNELS", paotuiChannelList);
				}
				String outOfServiceLink = csTopicResponse.getOutOfServiceLink();
				// The out-of-service link is stored only when present, while the gifts URL below
				// is stored even when null.
				if (outOfServiceLink != null) {
					params.put(PARA_OUT_OF_SERVICE_LINK,outOfServiceLink);
				}
				params.put(PARA_NEW_USER_GIFTS_URL,
                        csTopicResponse.getNewUserGiftsUrl());
				// Stores the whole parsed reply, so readers can reach fields not copied above.
				params.put(PARA_RESPONSE, csTopicResponse);

			}
		} catch (Exception e) {
			// Any parse or mapping failure is logged, and the map returns with the lists filled
			// before it.
			ErrorLogger.log(e);
		}

		return params;
	}

	@Override
	String buildRequestBody(Map<String, Object> parameters) {
		CsTopicRequest topicRequest = new CsTopicRequest();
		// USER_ID is optional. When present it must be a Long, or the cast throws.
		if(parameters.get("USER_ID") != null) {
			topicRequest.setUserId((Long) parameters.get("USER_ID"));
		}
		Gson gson = new Gson();
		return gson.toJson(topicRequest, CsTopicRequest.class);
	}

	/**
	 * Package-private. Creates the single instance on the first call; PasswordApi.getTopicHandler
	 * reaches it.
	 */
	static TopicHandler getInstance() {
		if (instance == null) {
			instance = new TopicHandler();
		}
		return instance;
	}

	private TopicHandler() {
	}

	private static final String PARA_RESPONSE = "PARA_RESPONSE";
	private static final String PARA_OUT_OF_SERVICE_LINK = "PARA_OUT_OF_SERVICE_LINK";
	private static final String PARA_NEW_USER_GIFTS_URL = "PARA_NEW_USER_GIFTS_URL";
}
