/*
 * Starts the Spring Boot web application and registers its beans. Browsers post CSP violation
 * reports with the media type application/csp-report, so one bean adds a Jackson converter that
 * reads that type into request objects. A second bean supplies a pretty-printing Gson that
 * controllers take through their constructors. A third bean opens CORS for POST requests from one
 * origin.
 */
package pl.bridelia.cspreceiver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.servlet.config.annotation.CorsRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

@SpringBootApplication
public class CspreceiverApplication {
  public static void main(String[] args) {
    SpringApplication.run(CspreceiverApplication.class, args);
  }

  @Bean
  public WebMvcConfigurer webMvcConfigurer() {
    return new WebMvcConfigurerAdapter() {
      @Override
      public void extendMessageConverters(final List<HttpMessageConverter<?>> converters) {
        // Keeps whatever the base class contributes before this converter is appended to the list.
        super.extendMessageConverters(converters);

        final List<MediaType> cspReportMediaTypes = List.of(new MediaType("application", "csp-report"));

        // The converter is appended, so converters already in the list are tried first. It
        // overrides only the supported media types, so it reads csp-report bodies as JSON that the
        // default JSON converter would not accept.
        converters.add(new MappingJackson2HttpMessageConverter() {
          @Override
          public List<MediaType> getSupportedMediaTypes() {
            return cspReportMediaTypes;
          }
        });
      }
    };
  }

  @Bean
  public Gson gson() {
    // Pretty printing makes each serialized object span several indented lines, including the
    // records written to the transfer file.
    return new GsonBuilder().setPrettyPrinting().create();
  }

  @Bean
  public WebMvcConfigurer corsConfigurer() {
    return new WebMvcConfigurerAdapter() {
      @Override
      public void addCorsMappings(final CorsRegistry registry) {
        // The mapping covers every path but allows only POST, so other methods from that origin
        // fail the CORS check.
        registry.addMapping("/**")
                .allowedMethods("POST")
                .allowedOrigins("http://127.0.0.1:5500/")
                .allowedHeaders("*");
      }
    };
  }
}
